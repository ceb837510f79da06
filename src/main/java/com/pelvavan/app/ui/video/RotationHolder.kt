package com.pelvavan.app.ui.video

import android.view.Surface

/**
 * The device orientation as a rotation index (0 to 3, a quarter turn each), and the rotation a
 * recording locked when it started. kind tells the holders apart; the capture controller keeps
 * one of kind 1.
 */
class RotationHolder(val kind: Byte) {
    var orientation: Int = 0
    var lockedRotation: Int = Surface.ROTATION_0

    /** The Surface rotation of the current orientation. */
    fun currentRotation(): Int = when (orientation) {
        1 -> Surface.ROTATION_90
        2 -> Surface.ROTATION_180
        3 -> Surface.ROTATION_270
        else -> Surface.ROTATION_0
    }
}
