package no.callelor.library.feature.common.datasource

import kotlinx.coroutines.a.bG

/**
 * State is exposed both as a flow and as a synchronous snapshot.
 */
interface ConnectivityChecker {
    val onlineFlow: bG<Boolean>
    fun isOnline(): Boolean
}
