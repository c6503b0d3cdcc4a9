package no.callelor.library.feature.common.audio

import kotlinx.coroutines.a.j

/**
 * State holder for audio playing state
 */
class AudioStateHolder(
    val enabledFlow: j<Boolean>
) {
    companion object {
        /**
         * Check if audio playback is available on this device
         */
        @JvmStatic
        fun isAvailable(): Boolean = false
    }
}
