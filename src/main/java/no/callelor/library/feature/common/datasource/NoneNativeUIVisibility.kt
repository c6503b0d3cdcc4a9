/*
 * Serializable set of display flags for non-native views, where every flag defaults to false.
 */
package no.callelor.library.feature.common.datasource

import kotlinx.serialization.Serializable

@Serializable
data class NoneNativeUIVisibility (
    val showMap: Boolean = false,
    val showWorkOrderPdf: Boolean = false,
    val showFileViewerPdf: Boolean = false,
    val showParserWebView: Boolean = false,
    val hideMapForComplications: Boolean = false,
    val hideTopBar: Boolean = false,
    val hideLayers: Boolean = false,
    val hideBolts: Boolean = false,
    val hideMapControls: Boolean = false
) : java.io.Serializable {

    /**
     * True when at least one of the four show flags is set. Hide flags are ignored, so an instance
     * with only hideTopBar set gives false.
     */
    fun hasVisibleContent() : Boolean {
        return showMap || showWorkOrderPdf || showFileViewerPdf|| showParserWebView
    }
}
