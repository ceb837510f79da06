/*
 * Packs small callbacks driven by one captured boolean into a single Function1 type, with kind
 * choosing the body. Most branches write accessibility semantics on a SemanticsPropertyReceiver,
 * usually setting selected to flag and sometimes a role. The other branches forward to a helper,
 * rebuild a PhotoAdjustments with one field set to flag, or draw a highlight. Every kind not
 * listed, including negative values, sets selected like kinds 4, 5 and 7.
 */
package app.callbacks

import androidx.compose.material3.TimePickerKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.unit.Dp

import com.pelvavan.app.data.PresetActions
import com.pelvavan.app.data.SavedPreset
import com.pelvavan.filtercore.PhotoAdjustments

/** One-argument callback whose body is chosen by [kind], driven by the captured [flag]. */
class SemanticsLambda(
    @JvmField val kind: Byte,
    @JvmField val flag: Boolean,
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? = when (kind.toInt()) {
        // Forwards flag and the semantics receiver unchanged. Whatever the helper returns is the
        // result.
        0 -> TimePickerKt.z(flag, value as SemanticsPropertyReceiver)
        // The argument must be a SavedPreset. The helper's return value is passed back.
        1 -> PresetActions.b(flag, value as SavedPreset)
        2 -> {
            // Returns a new PhotoAdjustments built positionally through component1 to component11.
            // The call therefore depends on the class having exactly eleven components in this
            // order.
            val adjustments = value as PhotoAdjustments
            // Only the sixth property is replaced; all others keep their current values.
            adjustments.copy(
                adjustments.component1(),
                adjustments.component2(),
                adjustments.component3(),
                adjustments.component4(),
                adjustments.component5(),
                flag,
                adjustments.component7(),
                adjustments.component8(),
                adjustments.component9(),
                adjustments.component10(),
                adjustments.component11(),
            )
        }
        3 -> {
            val receiver = value as SemanticsPropertyReceiver
            // Marks the node as a tab whose selected state follows flag.
            receiver.role = Role.Tab
            receiver.selected = flag
            Unit
        }
        4 -> {
            val receiver = value as SemanticsPropertyReceiver
            receiver.selected = flag
            Unit
        }
        5 -> {
            val receiver = value as SemanticsPropertyReceiver
            receiver.selected = flag
            Unit
        }
        6 -> {
            val receiver = value as SemanticsPropertyReceiver
            // Chooses between two fixed descriptions by the same flag that sets selected, so the
            // spoken label and the selected state always agree.
            receiver.contentDescription = if (flag) {
                "\u53d6\u6d88\u9009\u62e9\u8fd9\u5f20\u7167\u7247"
            } else {
                "\u9009\u62e9\u8fd9\u5f20\u7167\u7247"
            }
            receiver.selected = flag
            Unit
        }
        7 -> {
            val receiver = value as SemanticsPropertyReceiver
            receiver.selected = flag
            Unit
        }
        8 -> {
            val drawScope = value as DrawScope
            // Nothing is drawn when flag is false. When true, a faint white circle is drawn at the
            // draw area's centre. Its radius is 16 dp in pixels, for example 32 px at density 2.
            if (flag) {
                drawScope.drawCircle(
                    color = Color.White.copy(alpha = 0.15f),
                    radius = with(drawScope) { Dp(16.0f).toPx() },
                )
            }
            Unit
        }
        9 -> {
            val receiver = value as SemanticsPropertyReceiver
            receiver.role = Role.Button
            // The Button role is always set, and the node is marked disabled only when flag is
            // false.
            if (!flag) {
                receiver.disabled()
            }
            Unit
        }
        10 -> {
            val receiver = value as SemanticsPropertyReceiver
            receiver.selected = flag
            // Same effect as kind 3; the role and selected are only set in the opposite order.
            receiver.role = Role.Tab
            Unit
        }
        else -> {
            // Fallback for all unlisted kinds. It only sets selected.
            val receiver = value as SemanticsPropertyReceiver
            receiver.selected = flag
            Unit
        }
    }
}
