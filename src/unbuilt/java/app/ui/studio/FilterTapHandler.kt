/*
 * Connects detectTapGestures to press, long-press and tap callbacks that all share the state
 * holders passed in. The press and long-press callbacks also share a single touch-state object, so
 * both see the same gesture.
 */
package app.ui.studio

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

import app.video.capture.MultiActionLambda2

class FilterTapHandler(
    private val haptic: HapticFeedback,
    private val pressed: MutableState<Boolean>,
    private val pressPosition: MutableState<Offset>,
    private val pressState: State<Boolean>,
    private val releaseState: State<Boolean>,
    private val dragActive: MutableState<Boolean>,
    private val dragOffset: MutableState<Offset>,
    private val tapCount: MutableState<Int>
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // This is created inside invoke, so every restart of the pointer-input block gets a fresh
        // instance.
        val touchState = a.zc.af()
        detectTapGestures(
            onPress = PressGestureHandler(touchState, releaseState, pressState, null, 0.toByte()),
            onLongPress = MultiActionLambda2(touchState, haptic, pressed, pressPosition, pressState, 12.toByte()),
            onTap = MultiActionLambda2(pressed, pressPosition, dragActive, dragOffset, tapCount)
        )
    }
}
