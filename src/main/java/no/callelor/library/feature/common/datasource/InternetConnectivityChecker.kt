/*
 * Polls a URL in an endless background loop and publishes whether a connection could be opened.
 * The loop started in init writes each result into onlineState, and both onlineFlow and isOnline
 * read that state. Until the first probe finishes, the status reads true.
 */
package no.callelor.library.feature.common.datasource

import java.net.HttpURLConnection
import java.net.URL

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class InternetConnectivityChecker(
    private val checkUrl: String = "https://www.google.com"
) : ConnectivityChecker {

    internal val onlineState = MutableStateFlow(true)

    override val onlineFlow: StateFlow<Boolean>
        get() = onlineState

    override fun isOnline(): Boolean = onlineState.value

    init {
        GlobalScope.launch {
            while (true) {
                val online = hasInternet()
                onlineState.value = online
                // The wait comes after each probe, so one cycle can take up to the five-second
                // connect timeout plus this delay.
                delay(5000) // ping every 5 seconds
            }
        }
    }

    /**
     * Any exception, including an unreachable host or a malformed URL, counts as offline. Only a
     * connection is made, and no response is read.
     */
    internal fun hasInternet(): Boolean {
        return try {
            val url = URL(checkUrl)
            val conn = url.openConnection() as HttpURLConnection
            conn.connectTimeout = 5000
            conn.connect()
            conn.disconnect()
            true
        } catch (e: Exception) {
            false
        }
    }
}
