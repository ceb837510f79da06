/*
 * Rounded-corner modifiers the screens share; radii are in dp.
 */
@file:JvmName("ModifierExt")

package app.ui.modifier

import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** modifier with a border of strokeWidth and color around rounded corners of radius. */
fun roundedBorder(radius: Float, modifier: Modifier, strokeWidth: Dp, color: Color): Modifier =
    modifier.border(strokeWidth, color, RoundedCornerShape(radius.dp))

/** Clips to rounded corners of radius. */
fun Modifier.roundedClip(radius: Float): Modifier = clip(RoundedCornerShape(radius.dp))
