/*
 * Composable pieces for the filter screen. One is a save button's row content that shows a spinner
 * while saving and a save icon otherwise, followed by a label. The other is a message shown in the
 * filter grid when a search finds nothing. Both read Compose state passed in by the caller, so
 * they recompose when saving or query changes.
 */
package app.ui.filtercopy

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.icons.SaveIcons
import app.palette.Palette
import app.ui.I18n

@Composable
internal fun RowScope.FilterStatusContent(
    palette: Palette, saving: MutableState<Boolean>
) {
    // The spinner and the icon share an 18 dp size and an 8 dp gap, so the label keeps its
    // position when the state flips.
    if (isSaving(saving)) {
        CircularProgressIndicator(
            modifier = Modifier.size(size = 18.dp),
            color = palette.accent,
            strokeWidth = 2.dp
        )
        Spacer(
            modifier = Modifier.size(size = 8.dp)
        )
    } else {
        Icon(
            imageVector = SaveIcons.save(),
            contentDescription = null,
            modifier = Modifier.size(size = 18.dp)
        )
        Spacer(
            modifier = Modifier.size(size = 8.dp)
        )
    }
    // The label is chosen from saving.value on every recomposition, separately from the condition
    // that picks the indicator above.
    Text(
        text = I18n.stringResource(
            value = if (saving.value) "正在保存照片…" else "保存到相册"
        )
    )
}

@Composable
internal fun LazyGridItemScope.FilterNotFoundMessage(
    palette: Palette, query: MutableState<String>
) {
    // The query fills the %@ placeholder of the formatted resource, and trimEnd drops any trailing
    // whitespace from the result.
    val message = I18n.formatResource("没有找到滤镜 %@", query.value).trimEnd()
    Text(
        text = message,
        modifier = Modifier.padding(vertical = 16.dp),
        color = palette.secondaryText,
        fontSize = 14.sp
    )
}
