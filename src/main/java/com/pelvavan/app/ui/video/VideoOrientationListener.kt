package com.pelvavan.app.ui.video

import android.content.Context
import android.view.OrientationEventListener

/**
 * Follows the device orientation while the capture screen's activity orientation is locked: each
 * reading becomes the controller's rotation index and the angle its icons turn by. An unknown
 * angle (-1, the device lying flat) keeps the last one.
 */
class VideoOrientationListener(
    context: Context,
    private val controller: VideoCaptureController,
    val kind: Byte,
) : OrientationEventListener(context) {
    override fun onOrientationChanged(degrees: Int) {
        if (degrees == -1) return
        val index = when (degrees) {
            in 45 until 135 -> 3
            in 135 until 225 -> 2
            in 225 until 315 -> 1
            else -> 0
        }
        controller.rotation.orientation = index
        controller.uiRotation.value = index * 90.0f
    }
}
