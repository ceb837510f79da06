/*
 * Builds a 24 by 24 filled delete-outline vector icon once and reuses it afterwards. The first
 * call assembles a single path from three closed subpaths (a can body, an inner subpath and a lid
 * across the top), builds the icon and stores it in cachedIcon. Later calls return that stored
 * instance without rebuilding.
 */
package app.icons2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import app.ui.compose.UiHelpers

object DeleteOutlineIcons {
    /**
     * Null until the first call builds the icon; because it is public and mutable, setting it back
     * to null makes the next call rebuild.
     */
    var cachedIcon: ImageVector? = null

    fun getDeleteOutline(): ImageVector {
        cachedIcon?.let { return it }

        val icon = ImageVector.Builder(
            name = "Outlined.DeleteOutline",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f
        ).addPath(
            pathData = UiHelpers.startPath(6f, 19f).apply {
                // The corners are rounded with relative curves, so from (6,19) the pen reaches
                // (8,21), then (16,21) along the bottom, then (18,19).
                curveToRelative(0f, 1.1f, 0.9f, 2f, 2f, 2f)
                horizontalLineToRelative(8f)
                curveToRelative(1.1f, 0f, 2f, -0.9f, 2f, -2f)
                lineTo(18f, 7f)
                lineTo(6f, 7f)
                verticalLineToRelative(12f)
                close()
                UiHelpers.moveHorizontalVertical(this, 8f, 9f, 8f, 10f)
                lineTo(8f, 19f)
                lineTo(8f, 9f)
                close()
                // The lid runs (15.5,4), (14.5,3), (9.5,3), (8.5,4), (5,4), then down to (5,6),
                // right to (19,6), up to (19,4) and back to (15.5,4).
                moveTo(15.5f, 4f)
                lineToRelative(-1f, -1f)
                horizontalLineToRelative(-5f)
                lineToRelative(-1f, 1f)
                lineTo(5f, 4f)
                verticalLineToRelative(2f)
                horizontalLineToRelative(14f)
                lineTo(19f, 4f)
                horizontalLineToRelative(-3.5f)
                close()
            }.nodes,
            fill = SolidColor(Color.Black),
            fillAlpha = 1.0f, stroke = null,
            strokeAlpha = 1.0f, strokeLineWidth = 1.0f,
            strokeLineCap = StrokeCap.Butt,
            strokeLineJoin = StrokeJoin.Bevel, strokeLineMiter = 1.0f,
            pathFillType = PathFillType.NonZero
        ).build()

        // The icon is stored only after a full build, so an early return never sees a half-built
        // icon.
        cachedIcon = icon
        return icon
    }
}
