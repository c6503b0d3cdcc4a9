package no.callelor.library.feature.common.audio

import java.io.BufferedInputStream

import javax.sound.sampled.AudioSystem
import javax.sound.sampled.Clip
import javax.sound.sampled.FloatControl

import kotlin.math.log10

import no.callelor.common.Logger

/**
 * Desktop (JVM) implementation of AudioPlayer.
 * Uses Java Sound API for .wav file decoding and playback.
 * If a clip is already playing, only its volume is updated.
 */
class DesktopAudioPlayer : AudioPlayer {

    private val tag = "AudioPlayerDesktop"

    private var clip: Clip? = null
    private val normalGain = 1.0f
    private val lowGain = 0.1f

    /**
     * While a clip is open, a call only changes its volume and ignores name, so stop() must come
     * before switching sounds.
     */
    override fun play(name: String, lowVolume : Boolean) {
        try {
            if (clip != null) {
                clip?.let {
                    applyGain(it, lowVolume)
                }
                Logger.debug(tag, "Already playing $name Low volume: $lowVolume")
                return
            }

            // Sounds are classpath resources, so a name like "alarm" loads /raw/alarm.wav.
            val resourcePath = "/raw/$name.wav"
            val resourceStream = javaClass.getResourceAsStream(resourcePath)

            if (resourceStream != null) {
                val audioInputStream = AudioSystem.getAudioInputStream(BufferedInputStream(resourceStream))
                AudioSystem.getClip().let {
                    Logger.debug(tag, "Playing $name with volume: ${if (lowVolume) "LOW" else "NORMAL"}")
                    // The clip holds the samples once open, so the streams (closed with the
                    // audio stream) are done with either way.
                    try {
                        it.open(audioInputStream)
                    } catch (e: Exception) {
                        it.close()
                        throw e
                    } finally {
                        audioInputStream.close()
                    }
                    applyGain(it, lowVolume)
                    // The clip repeats until stop() is called.
                    it.loop(Clip.LOOP_CONTINUOUSLY)
                    it.start()
                    // Set only after start, so a failure above leaves clip null and the next play
                    // retries from scratch.
                    clip = it
                }

            } else {
                Logger.error(tag, "Resource not found: $name")
            }
        } catch (e: Exception) {
            // Errors are logged rather than thrown, so callers never see a playback failure.
            Logger.warn(tag, "Failed to play audio", e)
        }
    }

    /**
     * Sets the gain (volume) for the audio clip.
     * @param clip The audio clip.
     * @param low Whether to use the reduced gain instead of the normal one.
     */
    private fun applyGain(clip: Clip, low: Boolean) {
        // Gain is linear and converted to decibels: 1.0 gives 0 dB and 0.1 gives -20 dB.
        if (clip.isControlSupported(FloatControl.Type.MASTER_GAIN)) {
            val control = clip.getControl(FloatControl.Type.MASTER_GAIN) as FloatControl

            // Calculate the target gain value
            val targetGain = if (low) lowGain else normalGain

            // Calculate dB value, handling potential zero gain
            val dB = if (targetGain > 0) 20.0f * log10(targetGain) else control.minimum

            // Clamp dB value to the control's supported range
            val clampedDb = dB.coerceIn(control.minimum, control.maximum)
            control.value = clampedDb
        } else {
            Logger.warn(tag, "MASTER_GAIN control not supported for this audio clip.")
        }
    }

    /**
     * Can be called repeatedly or with nothing playing; clearing clip lets the next play open a
     * fresh one.
     */
    override fun stop() {
        if (clip != null) Logger.verbose(tag, "Stopping audio")
        clip?.stop()
        clip?.close()
        clip = null
    }
}
