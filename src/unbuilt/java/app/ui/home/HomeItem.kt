/*
 * Draws the title block at the top of a lazy list: a large bold serif label with an optional pill
 * action, a small translated tagline in the theme's muted color, and a thin divider line. The
 * compact flag chooses between stacking the label above the pill and placing them side by side.
 * Colors come from the ThemeColors passed in.
 */
package app.ui.home

import app.theme.ThemeColors
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.clickable.softPill
import app.ui3.I18n

class HomeItem(
    val compact: Boolean,
    val item: ThemeColors,
    val label: AnnotatedString,
    val showAction: Boolean,
    val onAction: () -> Unit,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // The two paddings add up: 24dp on each side and 12dp below the whole block, with none
        // above.
        val modifier = Modifier.padding(horizontal = 24.dp, vertical = 0.dp).padding(bottom = 12.dp)
        Column(modifier = modifier) {
            if (compact) Column(
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                Text(
                    text = label,
                    fontSize = 32.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily.Serif
                )
                if (showAction) softPill(null, onClick = onAction)
            } else Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // Weight 1f gives the label all the width the pill leaves over, so the pill keeps
                // its own width at the row's end.
                Text(
                    text = label,
                    modifier = Modifier.weight(1f),
                    fontSize = 32.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily.Serif
                )
                if (showAction) softPill(null, onClick = onAction)
            }
            Text(
                text = I18n.translate("把日常，调成喜欢的模样。"),
                modifier = Modifier.padding(top = 8.dp),
                fontSize = 12.sp,
                color = item.mutedText
            )
            // The 6dp top padding comes before height and background, so the spacer is 6.5dp tall
            // and only its bottom 0.5dp is painted in the divider color.
            Spacer(Modifier.padding(top = 6.dp).fillMaxWidth().height(0.5.dp).background(item.divider))
        }
    }
}
