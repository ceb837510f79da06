/*
 * Draws one rotated capture tool icon whose look follows a shared Boolean state.
 */
package app.video.capture

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.GridOn
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.MicOff
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color

// Variant 0 shows the grid toggle, any other variant the microphone state.
@Composable
fun CaptureToolIcon(variant: Byte, rotation: Float, active: State<Boolean>) {
    when (variant) {
        // Reading active.value here makes the icon recompose when the state changes; when active,
        // the grid icon takes accentColor, and otherwise it is white.
        0.toByte() -> Icon(Icons.Filled.GridOn, contentDescription = null, modifier = Modifier.rotate(rotation), tint = if (active.value) accentColor else Color.White)
        else -> Icon(if (active.value) Icons.Filled.Mic else Icons.Filled.MicOff, contentDescription = null, modifier = Modifier.rotate(rotation), tint = Color.White)
    }
}
