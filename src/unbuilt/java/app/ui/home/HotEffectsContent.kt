/*
 * Composable body for the hot-effects sheet: a header row with a title and a back button, then
 * either a detail card for the selected preset or a lazy list of all presets. The selectedPreset
 * state decides which body shows, and the card, the list content and the back button all read or
 * write it. errorState is shared with the list content as well. It is set to false when the back
 * button is pressed from the list and after a pick in the card.
 */
package app.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelvavan.app.data.AppCatalog
import com.pelvavan.app.data.PelvaVanApi
import com.pelvavan.app.data.RemoteHotPreset
import app.theme.ThemeColors
import app.ui.HotPresetListContent
import app.ui.StudioStrings
import kotlinx.coroutines.CoroutineScope

/**
 * PelvaVan 页面内容。
 */
class HotEffectsContent internal constructor(private val api: PelvaVanApi?, private val preferences: AppCatalog, private val onPresetClick: (RemoteHotPreset) -> Unit, private val presets: ArrayList<RemoteHotPreset>, private val onEffectClick: (RemoteHotPreset) -> Unit, private val listState: State<Any?>, private val onRetry: (RemoteHotPreset) -> Unit, private val scope: OwnerMatcher, private val theme: ThemeColors, private val coroutineScope: CoroutineScope, private val selectedPreset: MutableState<RemoteHotPreset?>, private val errorState: MutableState<Boolean>) : (ColumnScope, Composer, Int) -> Unit {
    @Composable
    override fun invoke(columnScope: ColumnScope, composer: Composer, flags: Int) {
        // The order of the size modifiers matters: heightIn caps the incoming maximum at 850dp,
        // then fillMaxHeight takes 92% of that, so a 1000dp parent yields 782dp and a 700dp parent
        // yields 644dp.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = 850.dp)
                .fillMaxHeight(0.92f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Header
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The title follows the selection, so it shows the detail label whenever a preset
                // is open and the hot label otherwise.
                val themeLabel = if (selectedPreset.value != null) "效果详情" else "热门"
                Text(
                    text = StudioStrings.stringResource(themeLabel),
                    modifier = Modifier.weight(1f),
                    color = theme.titleColor,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold
                )
                // Back works in two stages: with a preset open it only returns to the list, and
                // from the list it sets errorState to false.
                TextButton(onClick = {
                    if (selectedPreset.value != null) {
                        selectedPreset.value = null
                    } else {
                        errorState.value = false
                    }
                }) {
                    Text(StudioStrings.backToHome)
                }
            }

            val preset = selectedPreset.value
            // The card needs a non-null api, so with no api the list stays visible even when a
            // preset is selected.
            if (preset != null && api != null) {
                // A pick in the card is forwarded to onPresetClick, then both the selection and
                // errorState are cleared, which brings the list back.
                HotEffectCard(
                    preset = preset,
                    api = api,
                    preferences = preferences,
                    modifier = Modifier.weight(1f),
                    onPresetClick = { picked ->
                        onPresetClick(picked)
                        selectedPreset.value = null
                        errorState.value = false
                    },
                )
            } else {
                // selectedPreset and errorState are not keys, but the remembered content holds the
                // same state objects, so it still sees their current values; a change to any key
                // builds new list content.
                val listContent = remember(presets, preferences, onEffectClick, listState, onRetry, api, scope, theme, coroutineScope) {
                    HotPresetListContent(presets, api, scope, preferences, onEffectClick, onRetry, selectedPreset, errorState, listState, theme, coroutineScope)
                }
                // weight(1f) gives the list all the height left below the header, and the 20dp
                // padding with 16dp gaps spaces the items.
                LazyColumn(
                    modifier = Modifier.fillMaxWidth().weight(1f),
                    contentPadding = PaddingValues(20.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    content = listContent,
                )
            }
        }
    }
}
