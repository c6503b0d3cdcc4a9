/*
 * Reports the default time zone's current offset from UTC in whole seconds, and logs the zone id
 * with it.
 */
package no.callelor.library.feature.common

import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit

import no.callelor.common.Logger

object TimeZoneUtil {

    @JvmStatic
    fun getOffsetSeconds() : Long {
        val now = Date()

        val timeZone = TimeZone.getDefault()
        val zoneId = timeZone.id
        // The offset is taken at the current instant, so it includes daylight saving: a UTC+1 zone
        // in summer time gives 7200000.
        val currentOffsetMillis = timeZone.getOffset(now.time)


        // getOffset returns milliseconds; for example, 3600000 becomes 3600 seconds.
        val currentTzOffset = TimeUnit.MILLISECONDS.toSeconds(currentOffsetMillis.toLong())

        Logger.debug("TimeZoneUtil", "Timezone: $zoneId with current offset: $currentTzOffset seconds")

        return currentTzOffset
    }
}
