package no.callelor.library.feature.common.audio

/**
 * Common interface for audio playback.
 */
interface AudioPlayer {
    /**
     * Play an audio resource by name (without extension).
     * @param name The resource name
     * @param lowVolume Whether to play at reduced volume
     */
    fun play(name: String, lowVolume: Boolean)

    /**
     * Stop any currently playing audio.
     */
    fun stop()
}
