/*
 * Renders a six-cell code entry row from the constructor's state, with each cell showing the
 * character of code at its position. Reading focused.value during composition ties the highlight
 * to that state, so changing it redraws the cells. The caller's trailingControl is stacked over
 * the row in the same Box and takes the row's size, so it never changes the layout.
 */
package app.ui.login

import app.modifier.ModifierExt
import app.theme.ThemeColors
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class SmsCodeInputContent(
    private val compact: Boolean,
    private val code: String,
    private val highlightActive: Boolean,
    private val dense: Boolean,
    private val cellBackground: Color,
    private val activeColor: Color,
    private val colors: ThemeColors,
    private val focused: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(trailingControl: @Composable () -> Unit) {
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart,
        ) {
            // Clearing semantics hides all six cells from accessibility services, so whatever they
            // announce has to come from trailingControl.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clearAndSetSemantics {},
                horizontalArrangement = Arrangement.spacedBy(if (compact) 4.dp else 8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Clamping the code length to 5 keeps the highlight on the last cell once the code
                // is full: "12" marks index 2, the third cell, while "123456" or anything longer
                // marks index 5.
                repeat(6) { index ->
                    // The cell that receives the next digit is highlighted while focused.
                    val active = focused.value && code.length.coerceAtMost(5) == index &&
                        highlightActive
                    // Only the active cell gets the thicker 2dp border in activeColor, and the
                    // others keep a 1dp colors.border. The dense flag lowers the minimum height
                    // from 64dp to 56dp and the vertical padding from 16dp to 8dp.
                    Box(
                        modifier = ModifierExt.roundedBorder(
                            14f,
                            ModifierExt.roundedClip(
                                Modifier
                                    .weight(1f)
                                    .heightIn(min = if (dense) 56.dp else 64.dp),
                                14f,
                            ).background(cellBackground),
                            if (active) 2f.dp else 1f.dp,
                            if (active) {
                                activeColor
                            } else {
                                colors.border
                            },
                        ).padding(vertical = if (dense) 8.dp else 16.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        // getOrNull leaves cells past the end of code empty, and characters after
                        // the sixth never appear.
                        Text(
                            text = code.getOrNull(index)?.toString().orEmpty(),
                            color = colors.textPrimary,
                            fontSize = if (dense) 20.sp else 24.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = FontFamily.Monospace,
                        )
                    }
                }
            }
            // matchParentSize takes the size the Row gave this Box, so the overlay covers the
            // cells without making the Box any larger.
            Box(
                modifier = Modifier.matchParentSize(),
                contentAlignment = Alignment.TopStart,
            ) {
                trailingControl()
            }
        }
    }
}
