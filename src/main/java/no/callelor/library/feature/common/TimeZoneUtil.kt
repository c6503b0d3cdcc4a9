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
        val currentMinutes = timeZone.getOffset(now.time)


        // getOffset returns milliseconds despite the variable name; for example, 3600000 becomes
        // 3600 seconds.
        val currentTzOffset = TimeUnit.MILLISECONDS.toSeconds(currentMinutes.toLong())

        Logger.debug("TimeZoneUtil", "Timezone: $zoneId with current offset: $currentTzOffset seconds")

        return currentTzOffset
    }
}
