/*
 * Draws one tool button in a list of edit modes. The second argument is the item index, and the
 * mode at that index supplies the label, icon and accent colour. The button shows as selected when
 * selectedState holds that mode, and a click runs an ApplyAction built from onSelect and the three
 * shared mode states. A mode with no colour listed reports a debug failure and draws nothing.
 */
package app.ui.studio

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import app.pipeline.ComposeDebug

class FilterItemContent2(
    val items: List<EditMode>,
    val enabled: Boolean,
    val selectable: Boolean,
    val onSelect: () -> Unit,
    val refState: MutableState<EditMode?>,
    val selectedState: MutableState<EditMode?>,
    val pendingState: MutableState<EditMode?>
) : (Any?, Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        // The index must lie inside items, or the lookup below throws.
        val index = p2 as Int
        val mode = items[index]
        val label = categoryLabel(mode)
        val icon = categoryIcon(mode)
        // Selection is checked against the shared state on each call, so changing selectedState
        // elsewhere moves the highlight to the matching button.
        val isSelected = selectedState.value == mode
        val accentColor = when (mode) {
            EditMode.LIGHT -> Color(0.96f, 0.58f, 0.2f)
            EditMode.COLOR -> Color(0.25f, 0.56f, 0.96f)
            EditMode.EFFECTS -> Color(0.18f, 0.7f, 0.67f)
            EditMode.MAKEUP -> Color(0.4f, 0.43f, 0.92f)
            EditMode.AI -> Color(0.36f, 0.72f, 0.36f)
            EditMode.TRANSFORM -> Color(0.94f, 0.4f, 0.48f)
            EditMode.FACE_ADJUST -> Color(0.7f, 0.42f, 0.93f)
            EditMode.SEGMENT -> Color(0.93f, 0.7f, 0.16f)
            // AI_RETOUCH reuses the same blue as COLOR, so the two buttons look alike apart from
            // label and icon.
            EditMode.AI_RETOUCH -> Color(0.25f, 0.56f, 0.96f)
            else -> {
                // Returning here skips studioToolButton, so an unhandled mode leaves an empty slot
                // in the list.
                ComposeDebug.debugFail()
                return null
            }
        }
        // The click action is built for this item on each call.
        val action = ApplyAction(mode, onSelect, refState, pendingState, selectedState)
        studioToolButton(
            label = label,
            icon = icon,
            selected = isSelected,
            enabled = enabled,
            accentColor = accentColor,
            selectable = selectable,
            contentDescription = null,
            modifier = null,
            onClick = action
        )
        return Unit
    }
}
