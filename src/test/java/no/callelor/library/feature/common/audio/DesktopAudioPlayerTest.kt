/*
 * Drives DesktopAudioPlayer against the real Java Sound system and judges it by the source lines
 * that all mixers hold open. One play opens one clip, and a second play reuses that clip and only
 * changes its gain. Stop closes the clip and may be called twice, and an unknown sound name opens
 * nothing. The player is stopped after each test so no line carries over.
 */
package no.callelor.library.feature.common.audio

import javax.sound.sampled.AudioSystem
import javax.sound.sampled.DataLine
import javax.sound.sampled.FloatControl
import javax.sound.sampled.Line

import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNotSame
import kotlin.test.assertTrue

/** Runs on ALSA's null device from stubs/asound.conf where the machine has no sound card. */
class DesktopAudioPlayerTest {

    private val player = DesktopAudioPlayer()

    /**
     * Gathers source lines from every mixer; the tests expect exactly one while a clip plays and
     * none after stop.
     */
    private fun openLines() =
        AudioSystem.getMixerInfo().flatMap { AudioSystem.getMixer(it).sourceLines.toList() }

    private fun gainOf(line: Line) =
        (line.getControl(FloatControl.Type.MASTER_GAIN) as FloatControl).value

    @AfterTest
    fun stopPlayer() = player.stop()

    @Test
    fun playsLowThenOnlyRaisesTheVolumeOfTheRunningClip() {
        assertTrue(AudioStateHolder.isAvailable())

        player.play("beep", true)
        val line = openLines().single()
        // The clip reports running once its playback thread has started.
        val deadline = System.currentTimeMillis() + 2000
        // Polls every 10 ms for at most 2000 ms rather than sleeping a fixed time, so a slow start
        // still passes and a dead clip fails.
        while (!(line as DataLine).isRunning && System.currentTimeMillis() < deadline) Thread.sleep(10)
        assertTrue(line.isOpen && line.isRunning)
        // Low volume is expected as a master gain of -20 dB and full volume as 0 dB, within 0.01.
        assertEquals(-20f, gainOf(line), 0.01f)

        player.play("other", false)
        // The same line object as before shows the second play did not open a new clip.
        assertEquals(line, openLines().single())
        assertEquals(0f, gainOf(line), 0.01f)
    }

    @Test
    fun stopClosesTheClipAndTheNextPlayOpensANewOne() {
        player.play("beep", false)
        val first = openLines().single()

        player.stop()
        player.stop()
        assertEquals(emptyList(), openLines())

        player.play("beep", false)
        assertNotSame(first, openLines().single())
    }

    @Test
    fun missingSoundOpensNothing() {
        player.play("no-such-sound", false)

        assertEquals(emptyList(), openLines())
    }
}
