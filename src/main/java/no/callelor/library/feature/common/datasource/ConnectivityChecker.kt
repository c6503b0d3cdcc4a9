/*
 * Gives the online status both as an observable state flow and as a snapshot.
 */
package no.callelor.library.feature.common.datasource

import kotlinx.coroutines.flow.StateFlow

interface ConnectivityChecker {
    val onlineFlow: StateFlow<Boolean>
    fun isOnline(): Boolean
}
