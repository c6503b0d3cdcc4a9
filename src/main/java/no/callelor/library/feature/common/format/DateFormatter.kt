/*
 * Turns dates into fixed text patterns using SimpleDateFormat instances that are created once per
 * DateFormatter and reused on every call, so one instance should not be used from several threads
 * at once. Methods that take a nullable date return an empty string for null. formatLongDate
 * returns N/A when formatting throws. The Double-taking methods read Unix seconds and scale them
 * to milliseconds.
 */
package no.callelor.library.feature.common.format

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import no.callelor.common.Logger

class DateFormatter {

    private val tag = "DateCommonBOMapper"

    private val compactDateFormat =
        SimpleDateFormat(
            "yyyyMMdd",
            Locale.getDefault()
        )

    private val shortDateTimeFormat =
        SimpleDateFormat("dd.MM HH:mm", Locale.getDefault())

    private val shortDateFormat =
        SimpleDateFormat("dd.MM.yy", Locale.getDefault())

    private val mediumDateFormat =
        SimpleDateFormat("d. MMM yy", Locale.getDefault())

    /**
     * No locale is passed here, so this pattern takes its month names from the JVM default locale
     * when the object is built.
     */
    private val longDateFormat =
        SimpleDateFormat("d. MMMM  yyyy")

    private val dateTimeFormat =
        SimpleDateFormat("dd.MM.yy  HH:mm", Locale.getDefault())

    private val dateTimeSecondsFormat =
        SimpleDateFormat("dd.MM.yy  HH:mm:ss", Locale.getDefault())

    private val fullDateFormat =
        SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())

    private val longDateTimeFormat =
        SimpleDateFormat("d. MMMM yyyy HH:mm", Locale.getDefault())

    // UTC variant of longDateTimeFormat
    private val longDateTimeUtcFormat =
        SimpleDateFormat("d. MMMM yyyy HH:mm", Locale.getDefault())
            .apply { timeZone = TimeZone.getTimeZone("UTC") }

    private val isoDateTimeUtcFormat =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            .apply { timeZone = TimeZone.getTimeZone("UTC") }

    fun formatShortDateTime(date: Date?) : String {
        return date?.let { shortDateTimeFormat.format(date) } ?: ""
    }

    fun formatShortDate(date: Date?) : String {
        return date?.let { shortDateFormat.format(date) } ?: ""
    }

    fun formatCompactDate(date: Date) : String {
        return compactDateFormat.format(date)
    }

    /**
     * time is in epoch milliseconds, unlike the Unix seconds taken by the Double methods below.
     */
    fun formatLongDate(time: Long) : String {
        try {
            val date = Date(time)
            return longDateFormat.format(date)

        } catch (e: Exception){
            Logger.info(tag, "Date format failed", e)
            return "N/A"
        }
    }

    fun formatDateTime(date: Date?) : String {
        return date?.let { dateTimeFormat.format(date) } ?: ""
    }

    fun formatLongDateTime(unixTimestamp: Double) : String {
        // The fraction is dropped before scaling, so 1.9 becomes 1 second and then 1000 ms.
        val date = Date((unixTimestamp.toLong() * 1000))
        return longDateTimeFormat.format(date)
    }

    fun formatLongDateTimeUtc(unixTimestamp: Double) : String {
        // Uses the same arithmetic as formatLongDateTime but renders in UTC, so 0 gives day 1 of
        // January 1970 at 00:00 whatever the default zone is.
        val date = Date((unixTimestamp.toLong() * 1000))
        return longDateTimeUtcFormat.format(date)
    }
}
