package no.callelor.library.feature.common.datasource

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class PollLoop(private val checker: InternetConnectivityChecker) {
  // Publishes the connectivity state once, then re-checks every 20 seconds while the scope is active.
  suspend operator fun invoke(scope: CoroutineScope) {
    checker.onlineState.emit(checker.hasInternet())
    // delay is cancellable, so cancelling the scope mid-wait ends the loop by exception, not this
    // check.
    while (scope.isActive) {
      delay(20000L)
      checker.onlineState.emit(checker.hasInternet())
    }
  }
}
