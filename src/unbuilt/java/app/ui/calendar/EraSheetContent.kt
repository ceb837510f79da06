/*
 * Chooses how the filter packs of one era are shown. An empty list gets a placeholder message,
 * more than five packs get a contact-sheet grid, and five or fewer get an editorial list. Apart
 * from the placeholder texts, this function draws nothing itself. It passes the same selection
 * state, catalog, quota and colors on to whichever layout it picks. Only the grid receives
 * wideLayout, and a tapped pack flows back through onSelect.
 */
package app.ui.calendar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.filter.EraFilterPack
import app.filter.EraPackQuota
import app.ui.I18n
import com.pelvavan.app.data.AppCatalog

@Composable
fun EraSheetContent(
    eras: List<EraFilterPack>,
    selectedEra: EraFilterPack,
    sheetWidth: Float,
    compact: Boolean,
    colors: VintageCalendarPalette,
    filterRepository: AppCatalog,
    eraFilter: EraPackQuota,
    eraId: Long,
    enabled: Boolean,
    selected: Boolean,
    onSelect: (EraFilterPack) -> Unit,
    wideLayout: Boolean
) {
    // With no packs, two localized strings from I18n.stringResource replace the sheet.
    if (eras.isEmpty()) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The heading uses the primary ink at 16 sp medium weight.
            Text(
                text = I18n.stringResource("内容待定"),
                style = TextStyle(color = colors.inkPrimary, fontSize = 16.sp, fontWeight = FontWeight.Medium)
            )
            // The note uses the secondary ink at a smaller size, with an 18 sp line height so
            // wrapped lines stay evenly spaced.
            Text(
                text = I18n.stringResource("这个年代的滤镜正在整理，敬请期待。"),
                style = TextStyle(
                    color = colors.inkSecondary,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 18.sp
                )
            )
        }
    } else {
        // Larger eras use the grid layout, small ones the list layout
        if (eras.size > 5) {
            // The threshold is strict: six packs use this grid, while exactly five still use the
            // list.
            contactSheetGrid(
                selectedEra = selectedEra,
                eras = eras,
                sheetWidth = sheetWidth,
                wideLayout = wideLayout,
                compact = compact,
                colors = colors,
                filterRepository = filterRepository,
                eraFilter = eraFilter,
                eraId = eraId,
                enabled = enabled,
                selected = selected,
                onSelect = onSelect
            )
        } else {
            // The list layout takes no wideLayout, so its arrangement depends only on sheetWidth
            // and compact.
            editorialList(
                selectedEra = selectedEra,
                eras = eras,
                sheetWidth = sheetWidth,
                compact = compact,
                colors = colors,
                filterRepository = filterRepository,
                eraFilter = eraFilter,
                eraId = eraId,
                enabled = enabled,
                selected = selected,
                onSelect = onSelect
            )
        }
    }
}
