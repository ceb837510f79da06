/*
 * Draws the focus indicator over the camera preview and animates it. Animatable state is keyed on
 * the indicator id, and accessibility text reports the lock.
 */
package app.ui.camera2

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.animation.core.tween
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import app.i18n.localized
import kotlinx.coroutines.delay

@Composable fun CameraFocusOverlay(focus: FocusIndicator?, modifier: Modifier) {
    // A null focus emits nothing, so no canvas or semantics node exists while no focus is set.
    if (focus == null) return
    val locked = focus.locked
    // Keyed on id, so each new indicator restarts both animations from their initial values. A
    // change of lock alone keeps them.
    val progress = remember(focus.id) {
        Animatable(1.32f)
    }
    val alpha = remember(focus.id) {
        Animatable(1f)
    }
    // Re-launched when the lock flips, continuing from the current animated values rather than
    // from the start.
    LaunchedEffect(focus.id, focus.locked) { animateFocusIndicator(progress, focus, alpha) }
    val state = localized("主体对焦")
    val lockedDescription =
        if (locked) localized("曝光与对焦已锁定") else ""
    Canvas(
        modifier = modifier
            .fillMaxSize()
            .testTag("camera.focusBox")
            .semantics {
                contentDescription = state
                stateDescription = lockedDescription
            },
    ) { drawFocusIndicator(progress, focus, alpha) }
}

/**
 * Shrinks the box from 1.32 to 1 in 180 ms; an unlocked box then fades out over 1.5 s, while a
 * locked one (AE/AF lock) stays until the next tap.
 */
private suspend fun animateFocusIndicator(progress: Animatable<Float, *>, focus: FocusIndicator, alpha: Animatable<Float, *>) {
    progress.animateTo(1f, tween(180))
    if (!focus.locked) {
        delay(900)
        alpha.animateTo(0f, tween(600))
    }
}

/** A 72 dp square around the tapped point, scaled by progress; yellow while locked. */
private fun DrawScope.drawFocusIndicator(progress: Animatable<Float, *>, focus: FocusIndicator, alpha: Animatable<Float, *>) {
    val side = 72.dp.toPx() * progress.value
    drawRect(
        color = (if (focus.locked) Color(0xFFF5C76B) else Color.White).copy(alpha = alpha.value),
        topLeft = Offset(focus.x - side / 2f, focus.y - side / 2f),
        size = Size(side, side),
        style = Stroke(1.5.dp.toPx()),
    )
}
