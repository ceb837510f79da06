/*
 * Draws one saved preset as a card with its name, its filter's display name (or a translated
 * fallback when filter is null), its strength as a percentage, and a wrapping row of three action
 * buttons. Each button's handler is a remembered object built from the preset and part of the
 * state passed in by the caller. The apply handler passes the preset to onCardClick, the edit
 * handler hands nameState and strengthState to SelectPreset, and the delete handler hands
 * filterState to SetPreset. All three buttons share one enabled rule driven by cardEnabled.
 */
package app.ui.presets

import app.ixvorio.FilmProfile
import app.theme.ThemeColors
import app.ui3.I18n
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelvavan.app.data.SavedPreset

class PresetCard(
    private val presetItem: SavedPreset,
    private val cardTheme: ThemeColors,
    private val filter: FilmProfile?,
    private val cardEnabled: Boolean,
    private val onCardClick: (SavedPreset) -> Unit,
    private val nameState: MutableState<List<SavedPreset>>,
    private val strengthState: MutableState<SavedPreset?>,
    private val filterState: MutableState<PresetListState>,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // The name wraps to at most two lines and then ends in an ellipsis, which bounds the
            // card's height for long names.
            Text(
                text = presetItem.name,
                color = cardTheme.textPrimary,
                fontSize = 17.sp,
                fontWeight = FontWeight.SemiBold,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
            Text(
                text = filter?.displayName ?: I18n.translate("滤镜复制"),
                color = cardTheme.textSecondary,
                fontSize = 13.sp,
            )
            // Strength is multiplied by 100 and toInt drops the fraction, so 0.756 shows as 75.
            // The doubled percent sign in the format prints one literal percent sign after the
            // number.
            Text(
                text = I18n.translateFormat("强度 %ld%%", (presetItem.adjustments.strength * 100).toInt()),
                color = cardTheme.textTertiary,
                fontSize = 12.sp,
            )
            // Buttons that do not fit the card's width move to a new line, with a 4dp gap between
            // lines.
            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                // The actions are disabled while the card is busy.
                TextButton(
                    onClick = remember(onCardClick, presetItem) {
                        // This handler is keyed on both the callback and the preset, so a new
                        // onCardClick from the caller gives a new handler. The other two buttons
                        // are keyed only on presetItem, so they keep the states captured when they
                        // were first built.
                        InvokeWithPreset(onCardClick = onCardClick, presetItem = presetItem)
                    },
                    enabled = !cardEnabled,
                    modifier = Modifier.heightIn(min = 48.dp),
                ) { PresetApplyLabel() }
                TextButton(
                    onClick = remember(presetItem) {
                        SelectPreset(
                            presetItem = presetItem,
                            nameState = nameState,
                            strengthState = strengthState,
                        )
                    },
                    enabled = !cardEnabled,
                    modifier = Modifier.heightIn(min = 48.dp),
                ) { PresetEditLabel() }
                // The delete label receives cardEnabled as busy, the same flag that switches all
                // three buttons off when it is true.
                TextButton(
                    onClick = remember(presetItem) {
                        SetPreset(presetItem = presetItem, filterState = filterState)
                    },
                    enabled = !cardEnabled,
                    modifier = Modifier.heightIn(min = 48.dp),
                ) { PresetDeleteLabel(busy = cardEnabled, theme = cardTheme) }
            }
        }
    }
}
