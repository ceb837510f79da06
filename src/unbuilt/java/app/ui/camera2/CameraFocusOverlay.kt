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
import app.ui.stringResource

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
    val state = stringResource("主体对焦")
    val lockedDescription =
        if (locked) stringResource("曝光与对焦已锁定") else ""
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
