/*
 * Adds a check for whether an exception is a java.util.concurrent.CancellationException or one of
 * its subclasses.
 */
package no.callelor.library.feature.common

import java.util.concurrent.CancellationException

fun Exception.isCancellation() : Boolean {
    return when (this) {
        is CancellationException -> true
        else -> false
    }
}
