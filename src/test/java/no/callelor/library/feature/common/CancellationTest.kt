/*
 * Checks the isCancellation extension: the exception from awaiting a cancelled Deferred counts as
 * cancellation, and an ordinary exception does not.
 */
package no.callelor.library.feature.common

import kotlin.test.Test
import kotlin.test.assertFalse
import kotlin.test.assertTrue

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.runBlocking

class CancellationTest {

    @Test
    fun cancelledCoroutineIsCancellationAndOtherExceptionsAreNot() = runBlocking {
        val deferred = async { awaitCancellation() }
        deferred.cancel()
        // The catch turns whatever await throws into the value under test instead of letting it
        // fail the test.
        val cancelled = try { deferred.await() } catch (e: Exception) { e }

        assertTrue(cancelled.isCancellation())
        assertFalse(IllegalStateException("boom").isCancellation())
    }
}
