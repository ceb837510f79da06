/*
 * Draws a full-width horizontal rule in the given color, its thickness taken from
 * Dimens.HAIRLINE_WIDTH.
 */
package app.ui.calendar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
public fun VintageCalendarHairline(color: Color, modifier: Modifier = Modifier) {
    // The caller's modifier is applied first, so any padding it adds insets the line instead of
    // being painted over.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(Dimens.HAIRLINE_WIDTH.dp)
            .background(color),
    )
}
