package no.callelor.library.feature.common.datasource

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first

class VisibilityController(
  private val hasMapGraphicsBlending: suspend () -> Boolean
) {
  private val mutableState: MutableStateFlow<NoneNativeUIVisibility> =
    MutableStateFlow(NoneNativeUIVisibility())
  val state: StateFlow<NoneNativeUIVisibility> = mutableState.asStateFlow()
  /**
   * Stays null until loadCurrent runs; publishCurrent then emits the default.
   */
  private var current: NoneNativeUIVisibility? = null

  suspend fun updateVisibility(newState: NoneNativeUIVisibility?) {
    // Blending overrides newState: every panel is hidden, and only hideMapForComplications carries
    // over, false when newState is null.
    val next = if (hasMapGraphicsBlending()) {
      NoneNativeUIVisibility(
        hideTopBar = true,
        hideLayers = true,
        hideBolts = true,
        hideMapControls = true,
        hideMapForComplications = newState?.hideMapForComplications == true
      )
    } else if (newState != null) {
      newState
    } else {
      NoneNativeUIVisibility()
    }
    // Short pause before publishing a state that has visible content.
    if (next.hasVisibleContent()) {
      delay(400L)
    }
    mutableState.emit(next)
  }

  // Remembers the current state and resets the published one to the default.
  suspend fun loadCurrent() {
    // A StateFlow always holds a value, so first() returns at once.
    current = mutableState.first()
    mutableState.emit(NoneNativeUIVisibility())
  }

  // Re-publishes the remembered state, or the default if none was remembered.
  suspend fun publishCurrent() {
    mutableState.emit(current ?: NoneNativeUIVisibility())
  }
}
