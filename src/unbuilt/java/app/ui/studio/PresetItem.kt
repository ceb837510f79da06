/*
 * Renders one saved preset as a 148 dp wide rounded card showing an icon, the preset name and the
 * name of the filter it is based on. The preset is picked from presets by the index passed in, and
 * its filter id is resolved through the catalog to get a display name. Tapping the card calls
 * onPresetClick with that preset, but only when selectable is true.
 */
package app.ui.studio

import app.theme.ThemeColors
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.icons2.AdjustIcon
import app.ui3.I18n
import app.ui.clickable.pressable
import com.pelvavan.app.data.AppCatalog
import com.pelvavan.app.data.SavedPreset

class PresetItem(
    val presets: List<SavedPreset>,
    val repository: AppCatalog,
    val colors: ThemeColors,
    val selectable: Boolean,
    val onPresetClick: (SavedPreset) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie inside presets; an index past the end throws IndexOutOfBoundsException.
        val preset = presets[index]
        val filterId = preset.adjustments.filterId
        // The id is first passed through visibleId and the result is looked up with app; that
        // lookup may yield null, which the secondary text handles below.
        val filter = repository.app(repository.visibleId(filterId))
        Column(
            modifier = Modifier
                .width(148.dp)
                .heightIn(min = 100.dp)
                .clip(RoundedCornerShape(14.dp))
                .background(colors.surface)
                .border(0.5.dp, colors.outline, RoundedCornerShape(14.dp))
                .then(
                    if (selectable) {
                        // Because pressable sits after clip, background and border but before
                        // padding, the tappable area covers the whole rounded card including its
                        // 10 dp inset.
                        Modifier.pressable(onClick = {
                            onPresetClick(
                                preset
                            )
                        })
                    } else {
                        Modifier
                    }
                )
                .padding(10.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Icon(
                imageVector = AdjustIcon.imageVector(),
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = colors.accent
            )
            // Together with the column's 6 dp spacing on both sides, this spacer leaves 6 + 6 + 6
            // = 18 dp between the icon and the name.
            Spacer(modifier = Modifier.height(6.dp))
            Text(
                text = preset.name,
                color = colors.textPrimary,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // Shows the translated filter name when the lookup succeeded, and otherwise falls back
            // to the raw filter id string.
            Text(
                text = filter?.let { I18n.translate(filter.name) } ?: preset.adjustments.filterId,
                color = colors.textSecondary,
                fontSize = 11.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}
