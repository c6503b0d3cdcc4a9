/*
 * Tests VisibilityController, which publishes a NoneNativeUIVisibility through its state flow.
 * With blending on, an update is published at once with every panel hidden, and only the
 * complications flag carries over. With blending off, visible content appears only after a 400 ms
 * pause on the virtual clock of runTest. A null update resets the state. loadCurrent resets the
 * state too, but keeps the last value, which publishCurrent later restores. The state also
 * survives a JSON round trip.
 */
package no.callelor.library.feature.common.datasource

import kotlin.test.Test
import kotlin.test.assertEquals

import kotlinx.coroutines.launch
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.runCurrent
import kotlinx.coroutines.test.runTest
import kotlinx.serialization.json.Json

class VisibilityControllerTest {

    /**
     * Shared incoming value; tests vary it with copy.
     */
    private val map = NoneNativeUIVisibility(showMap = true)

    @Test
    fun blendingHidesEveryPanelAndKeepsOnlyComplications() = runTest {
        // The lambda returns true, so this controller blends.
        val controller = VisibilityController { true }

        controller.updateVisibility(map.copy(hideMapForComplications = true))

        val expected = NoneNativeUIVisibility(
            hideTopBar = true, hideLayers = true, hideBolts = true, hideMapControls = true,
            hideMapForComplications = true
        )
        assertEquals(expected, controller.state.value)
        controller.updateVisibility(null)
        assertEquals(expected.copy(hideMapForComplications = false), controller.state.value)
    }

    @Test
    fun visibleContentIsPublishedAfterThePause() = runTest {
        val controller = VisibilityController { false }

        // Launched so the test can move virtual time while updateVisibility waits: at 399 ms the
        // state is still the default, and at 400 ms plus runCurrent the new value appears.
        launch { controller.updateVisibility(map) }
        advanceTimeBy(399)
        assertEquals(NoneNativeUIVisibility(), controller.state.value)
        advanceTimeBy(1)
        runCurrent()
        assertEquals(map, controller.state.value)

        // Called directly, since a null update is expected to take effect without the pause.
        controller.updateVisibility(null)
        assertEquals(NoneNativeUIVisibility(), controller.state.value)
    }

    @Test
    fun loadCurrentResetsAndPublishCurrentRestores() = runTest {
        val controller = VisibilityController { false }
        // publishCurrent before any update leaves the default state.
        controller.publishCurrent()
        assertEquals(NoneNativeUIVisibility(), controller.state.value)
        controller.updateVisibility(map)

        controller.loadCurrent()
        assertEquals(NoneNativeUIVisibility(), controller.state.value)
        controller.publishCurrent()
        assertEquals(map, controller.state.value)
    }

    @Test
    fun stateRoundTripsThroughItsSerializer() {
        val state = NoneNativeUIVisibility(showWorkOrderPdf = true, hideBolts = true)
        val json = Json.encodeToString(NoneNativeUIVisibility.serializer(), state)

        assertEquals(state, Json.decodeFromString(NoneNativeUIVisibility.serializer(), json))
    }
}
