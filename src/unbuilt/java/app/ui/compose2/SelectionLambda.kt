/*
 * Implements small semantics and drawing callbacks that capture only a Boolean, with invoke
 * choosing a body by kind and applying the flag to the incoming receiver. Kinds 0 and 1 forward to
 * helpers and return their results. The other kinds set semantics properties or draw, then return
 * Unit.
 */
package app.ui.compose2

import androidx.compose.material3.z
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.unit.Dp
import app.callback.ValueCallback
import com.pelvavan.app.data.PresetStore
import com.pelvavan.app.data.SavedPreset

/**
 * Callback shared by several call sites that only capture a selection flag;
 * [kind] selects which body runs.
 */
class SelectionLambda(
    val kind: Byte,
    val selected: Boolean,
) : ValueCallback<Any?, Any?> {
    /**
     * Any kind above 9, or negative, reaches the else branch, which, like kinds 3, 5 and 9, only
     * sets selected.
     */
    override fun invoke(value: Any?): Any? {
        return when (kind.toInt()) {
            0 -> z(selected, value as SemanticsPropertyReceiver)
            1 -> PresetStore.isListed(selected, value as SavedPreset)
            2 -> {
                val receiver = value as SemanticsPropertyReceiver
                receiver.role = Role.Tab
                receiver.selected = selected
                Unit
            }
            3 -> {
                val receiver = value as SemanticsPropertyReceiver
                receiver.selected = selected
                Unit
            }
            4 -> {
                val receiver = value as SemanticsPropertyReceiver
                // The content description flips with the flag, using the deselect wording when
                // selected and the select wording otherwise.
                receiver.contentDescription = if (selected) "取消选择这张照片" else "选择这张照片"
                receiver.selected = selected
                Unit
            }
            5 -> {
                val receiver = value as SemanticsPropertyReceiver
                receiver.selected = selected
                Unit
            }
            6 -> {
                val scope = value as DrawScope
                // Draws a faint white circle only when selected, centred by drawCircle's default.
                // The 16 dp radius is converted at the current density, giving 32 px at density 2.
                if (selected) {
                    scope.drawCircle(
                        color = Color.White.copy(alpha = 0.15f),
                        radius = with(scope) { Dp(16f).toPx() },
                    )
                }
                Unit
            }
            7 -> {
                val receiver = value as SemanticsPropertyReceiver
                receiver.role = Role.Button
                // Here the flag acts as enabled: false marks the button disabled, and true adds
                // nothing beyond the role.
                if (!selected) receiver.disabled()
                Unit
            }
            8 -> {
                val receiver = value as SemanticsPropertyReceiver
                receiver.selected = selected
                receiver.role = Role.Tab
                Unit
            }
            9 -> {
                val receiver = value as SemanticsPropertyReceiver
                receiver.selected = selected
                Unit
            }
            else -> {
                val receiver = value as SemanticsPropertyReceiver
                receiver.selected = selected
                Unit
            }
        }
    }
}
