/*
 * Serves two roles, chosen by kind. Kind 0 draws a quick-intent FilterChip for one lazy-list item,
 * and any other kind multiplies a stored zoom by a pinch factor. Both roles read and write
 * selectedState. When disabled is set, the chip is disabled and zoom updates are skipped.
 */
package app.ui.studio

import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.FilterChip
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.camera2.FormatChipLabel
import app.ui.compose2.TextFieldClickLambda
import app.ixvorio.RecommendationEngine
import app.util.MathUtils

class FilterPickerChipLambda(
    val disabled: Boolean,
    val selectedState: MutableState<Any>,
    val kind: Byte
) : (Any?, Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        when (kind.toInt()) { 0 -> (@Composable { // quick-intent chip of a lazy list
            val index = p2 as Int
            // The first value of each pair is the text shown on the chip, and the second is the
            // value compared with, and written into, selectedState.
            val pair = RecommendationEngine.quickIntents[index]
            val intentName = pair.first as String
            val intentValue = pair.second as String
            val isSelected = selectedState.value == intentValue
            FilterChip(
                selected = isSelected,
                onClick = remember(intentValue) { TextFieldClickLambda(intentValue, selectedState, 2) },
                label = FormatChipLabel(intentName, 1),
                modifier = Modifier.heightIn(min = 48.dp),
                enabled = !disabled
            )
        } as (Composer, Int) -> Unit)(p3 as Composer, p4 as Int)
            else -> { // pinch zoom, kept between 1x and 4x
            val newValue = p3 as Float
            if (!disabled) {
                // The factor compounds on the stored value. For example, 2.0 times a pinch of 3.0
                // gives 6.0, which is clamped to 4.0. A stored value that is not a Number throws.
                selectedState.value = MathUtils.clamp(
                    (selectedState.value as Number).toFloat() * newValue,
                    1.0f,
                    4.0f
                )
            }
        }
        }
        return Unit
    }
}
