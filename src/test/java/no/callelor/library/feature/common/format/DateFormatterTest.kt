/*
 * Pins the default locale and time zone, formats one known instant with every DateFormatter method
 * and compares exact strings, then checks TimeZoneUtil's offset in seconds. The defaults are
 * JVM-wide, so they are captured when the test object is built and put back after each test.
 */
package no.callelor.library.feature.common.format

import java.util.Date
import java.util.Locale
import java.util.TimeZone

import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals

import no.callelor.library.feature.common.TimeZoneUtil

class DateFormatterTest {

    private val locale = Locale.getDefault()
    private val zone = TimeZone.getDefault()

    @AfterTest
    fun restoreDefaults() {
        Locale.setDefault(locale)
        TimeZone.setDefault(zone)
    }

    @Test
    fun formatsOneInstantInEachFormat() {
        Locale.setDefault(Locale.US)
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Oslo"))
        // Built after the defaults change, so anything it reads from them at construction already
        // sees US and Oslo.
        val formatter = DateFormatter()
        // 2024-03-05T14:07:09Z, 15:07:09 in Oslo
        val seconds = 1709647629L
        val date = Date(seconds * 1000)

        assertEquals("05.03 15:07", formatter.formatShortDateTime(date))
        assertEquals("05.03.24", formatter.formatShortDate(date))
        assertEquals("20240305", formatter.formatCompactDate(date))
        // The double space between month and year is part of the expected text, unlike in
        // formatLongDateTime.
        assertEquals("5. March  2024", formatter.formatLongDate(date.time))
        assertEquals("05.03.24  15:07", formatter.formatDateTime(date))
        // The extra 0.9 s must not push the minute to 08; the UTC variant below shows 14:07, one
        // hour behind Oslo in March.
        assertEquals("5. March 2024 15:07", formatter.formatLongDateTime(seconds + 0.9))
        assertEquals("5. March 2024 14:07", formatter.formatLongDateTimeUtc(seconds + 0.9))
        assertEquals("", formatter.formatShortDateTime(null))
        assertEquals("", formatter.formatShortDate(null))
        assertEquals("", formatter.formatDateTime(null))
    }

    @Test
    fun offsetIsTheDefaultZonesInSeconds() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kathmandu"))

        // Kathmandu is 5 h 45 min ahead of UTC: 5·3600 + 45·60 = 20700 s.
        assertEquals(20700L, TimeZoneUtil.getOffsetSeconds())
    }
}
