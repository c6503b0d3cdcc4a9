/*
 * Walks through the library's public pieces in order. It writes a share file and prints dates in
 * several formats with the zone offset. It shows the visibility state with map blending off and
 * on, plays a sound briefly, and finally asks whether the machine is online. Each step prints its
 * result, so the output shows what a caller gets back.
 */
package no.callelor.library.feature.common

import java.util.Date

import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking

import no.callelor.library.feature.common.audio.AudioStateHolder
import no.callelor.library.feature.common.audio.DesktopAudioPlayer
import no.callelor.library.feature.common.datasource.FileStore
import no.callelor.library.feature.common.datasource.InternetConnectivityChecker
import no.callelor.library.feature.common.datasource.NoneNativeUIVisibility
import no.callelor.library.feature.common.datasource.VisibilityController
import no.callelor.library.feature.common.format.DateFormatter

/**
 * Uses the library as a caller would. The first argument is the folder the files go to; a second
 * one is the address the connectivity checker tries in place of its default.
 */
fun main(args: Array<String>) = runBlocking {
    // Made first, so that its first check is done by the time the state is printed.
    val checker = args.getOrNull(1)?.let { InternetConnectivityChecker(it) } ?: InternetConnectivityChecker()
    val store = FileStore(args.firstOrNull() ?: "example-files")
    val shared = store.writeShareFile("hello.txt", "Hello from the example".toByteArray())
    println("Wrote ${shared.path}")

    val formatter = DateFormatter()
    val now = Date()
    // The long formats take seconds as a Double, so the millisecond time is divided by 1000.0; for
    // example, 1709647629000 ms becomes 1709647629.0.
    println("Short: ${formatter.formatShortDateTime(now)}, long: ${formatter.formatLongDateTime(now.time / 1000.0)}")
    println("Long in UTC: ${formatter.formatLongDateTimeUtc(now.time / 1000.0)}")
    println("Time-zone offset: ${TimeZoneUtil.getOffsetSeconds()} s")

    for (blending in listOf(false, true)) {
        // The lambda is the blending flag the controller reads; the loop builds one controller
        // with it off and one with it on.
        val controller = VisibilityController { blending }
        controller.updateVisibility(NoneNativeUIVisibility(showMap = true))
        println("Map blending $blending: ${controller.state.value}")
    }

    println("Audio available: ${AudioStateHolder.isAvailable()}")
    val player = DesktopAudioPlayer()
    player.play("beep", lowVolume = true)
    // Lets the sound run for half a second before stop ends it.
    delay(500)
    player.stop()

    println("Online: ${checker.isOnline()}")
}
