/*
 * Tests InternetConnectivityChecker against a socket on the loopback address. A port that was
 * opened and then closed should read as offline. Accepting a connection on a live port proves the
 * checker tried that exact address. The last test also runs PollLoop and shows it stops when its
 * scope is cancelled.
 */
package no.callelor.library.feature.common.datasource

import java.net.InetAddress
import java.net.ServerSocket

import kotlin.test.Test
import kotlin.test.assertFalse
import kotlin.test.assertTrue

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout

/** Every checker here points at 127.0.0.1; none reaches outside this machine. */
class ConnectivityTest {

    /**
     * Port 0 picks a free port; the 2000 ms accept timeout makes a test fail instead of hanging
     * when no connection comes.
     */
    private fun listener() = ServerSocket(0, 10, InetAddress.getLoopbackAddress()).apply { soTimeout = 2000 }

    private fun ServerSocket.url() = "http://127.0.0.1:$localPort/"

    @Test
    fun reportsOfflineWhenNothingListens() = runBlocking {
        // use closes the socket at once, so nothing listens on the port the checker is given.
        val url = listener().use { it.url() }
        val checker = InternetConnectivityChecker(url)

        withTimeout(3000) { checker.onlineFlow.first { !it } }
        assertFalse(checker.isOnline())
    }

    @Test
    fun reportsOnlineAfterConnectingToTheAddress() = listener().use { server ->
        val checker = InternetConnectivityChecker(server.url())
        // accept blocks until the checker connects, so the assertion below runs only after a real
        // connection was made.
        server.accept().close()

        assertTrue(checker.isOnline())
    }

    @Test
    fun pollLoopChecksAtOnceAndEndsWithItsScope() = listener().use { server ->
        val checker = InternetConnectivityChecker(server.url())
        val scope = CoroutineScope(Dispatchers.IO)
        val loop = scope.launch { PollLoop(checker)(scope) }

        // The checker's own first check and PollLoop's, both well before the checker's next round.
        server.accept().close()
        server.accept().close()
        assertTrue(checker.isOnline())

        scope.cancel()
        runBlocking { withTimeout(2000) { loop.join() } }
        // isCancelled shows the loop ended through cancellation of its scope, not by returning on
        // its own.
        assertTrue(loop.isCancelled)
    }
}
