package no.callelor.library.feature.common.audio

import javax.sound.sampled.AudioSystem
import javax.sound.sampled.Clip
import javax.sound.sampled.Line

import kotlinx.coroutines.flow.Flow

/**
 * State holder for audio playing state
 */
class AudioStateHolder(
    val enabledFlow: Flow<Boolean>
) {
    companion object {
        /**
         * Check if audio playback is available on this device
         */
        @JvmStatic
        fun isAvailable(): Boolean = AudioSystem.isLineSupported(Line.Info(Clip::class.java))
    }
}
