/*
 * Draws a filter-suggestion panel when the object is called as a composable. All data arrives
 * through the constructor, and the class holds no state of its own. The panel has a header, a
 * full-width button that hands the shared selection state to a click handler, one tappable card
 * per AI choice and an optional hint. Each card looks up its filterId in the catalog to get a
 * thumbnail and a display name. Tapping a card passes that choice back through onChoose.
 */
package app.ui.studio

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.compose.FilterThumbnail
import app.compose.PrimaryButton
import app.compose.pressScaleClickable
import app.theme.Palette
import app.ui.I18n
import com.pelvavan.app.data.AiSuggestionChoice
import com.pelvavan.app.data.AppCatalog

/**
 * The caller re-creates this object with fresh values on each recomposition. analyzing drives the
 * button label and its enabled flag, and choices drives how many cards are drawn.
 */
class FilterPickerContent(
    private val analyzing: Boolean,
    private val choices: List<AiSuggestionChoice>,
    private val palette: Palette,
    private val hint: String?,
    private val selection: MutableState<Boolean>,
    private val onChoose: (AiSuggestionChoice) -> Unit,
    private val filterRepository: AppCatalog
) {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
                Box(
                    modifier = a.m0.c
                        .j(Modifier.size(42.dp), 13f)
                        .background(palette.cardBackground),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(a.e1.d.a(), null, modifier = Modifier.size(19.dp), tint = palette.accent)
                }
                Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(3.dp)) {
                    Text(I18n.stringResource("AI 识别照片"), color = palette.title, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
                    Text(
                        I18n.stringResource("云端会结合照片内容，给出几种滤镜方向"),
                        color = palette.subtitle,
                        fontSize = 12.sp
                    )
                }
            }

            // The button label switches on analyzing, and the button is disabled while analyzing
            // is true. This blocks a second request while one is still running.
            PrimaryButton(
                text = I18n.stringResource(if (analyzing) "分析中" else "让 AI 挑选"),
                modifier = Modifier.fillMaxWidth(),
                onClick = remember { ClickHandler(selection, 4.toByte()) },
                enabled = !analyzing
            )

            // With an empty list, the section title and cards are skipped entirely, leaving only
            // the header, the button and any hint.
            if (choices.isNotEmpty()) {
                Text(I18n.stringResource("AI 给出的选择"), color = palette.title, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
                // The whole card is the tap target, scaling to 0.98 while pressed. A tap calls
                // onChoose with that exact choice object, so duplicate entries each produce their
                // own card and callback.
                choices.forEach { choice ->
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(12.dp))
                            .background(palette.chipBackground)
                            .border(1.dp, palette.chipBorder, RoundedCornerShape(12.dp))
                            .pressScaleClickable(0.98f) { onChoose(choice) }
                            .padding(12.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
                            // The thumbnail appears only when the catalog knows the id. Otherwise
                            // the row starts directly with the text column. Its semantics are
                            // cleared so accessibility services read the name text instead of the
                            // image.
                            filterRepository.findFilter(choice.filterId)?.let { definition ->
                                FilterThumbnail(definition, Modifier.size(42.dp).clearAndSetSemantics { }, 9)
                            }
                            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
                                // This repeats the catalog lookup. If the id is unknown, the raw
                                // filterId is shown untranslated instead of a localized name.
                                Text(
                                    filterRepository.findFilter(choice.filterId)?.let { I18n.stringResource(it.name) } ?: choice.filterId,
                                    color = palette.title,
                                    fontSize = 13.sp,
                                    fontWeight = FontWeight.SemiBold
                                )
                                // A null, empty or whitespace-only reason draws nothing. Longer
                                // text is cut off at three lines with an ellipsis.
                                choice.reason?.takeIf { it.isNotBlank() }?.let {
                                    Text(
                                        text = a.jd.o.at(300, it),
                                        color = palette.subtitle,
                                        fontSize = 12.sp,
                                        maxLines = 3,
                                        overflow = TextOverflow.Ellipsis
                                    )
                                }
                            }
                        }
                        // This label is end-aligned and has no click handler of its own. Taps on
                        // it reach the card's pressScaleClickable.
                        Text(I18n.stringResource("应用此风格"), color = palette.accent, fontSize = 13.sp, fontWeight = FontWeight.SemiBold, modifier = Modifier.align(Alignment.End))
                    }
                }
            }

            // A null or blank hint is dropped. Otherwise the hint is passed through I18n as a
            // lookup key and shown in the accent color.
            hint?.takeIf { it.isNotBlank() }?.let {
                Text(I18n.stringResource(it), color = palette.accent, fontSize = 11.sp)
            }
        }
    }
}
