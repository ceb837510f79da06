/*
 * Provides a filled heart icon as an ImageVector that is built on first read and then cached.
 */
package app.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * Holds the built vector; while it is null, the next read of Favorite builds the vector and stores
 * it here.
 */
object AppIcons { var _favorite: ImageVector? = null

val Favorite: ImageVector
	get() {
		if (_favorite != null) return _favorite!!
		// The path is drawn in a 24 by 24 viewport and starts at the bottom tip (12, 21.35). The
		// relative curve from (7.5, 3) by (4.5, 2.09) ends at the centre notch (12, 5.09), and the
		// right lobe mirrors the left before the path closes back at the tip.
		_favorite = ImageVector.Builder(name = "Filled.Favorite", defaultWidth = 24.0.dp, defaultHeight = 24.0.dp, viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
			path(fill = SolidColor(Color.Black), stroke = null, strokeLineWidth = 1.0f, strokeLineCap = StrokeCap.Butt, strokeLineJoin = StrokeJoin.Bevel, strokeLineMiter = 1.0f,
					pathFillType = DefaultFillType) {
				moveTo(12.0f, 21.35f)
				lineToRelative(-1.45f, -1.32f)
				curveTo(5.4f, 15.36f, 2.0f, 12.28f, 2.0f, 8.5f)
				curveTo(2.0f, 5.42f, 4.42f, 3.0f, 7.5f, 3.0f)
				curveToRelative(1.74f, 0.0f, 3.41f, 0.81f, 4.5f, 2.09f)
				curveTo(13.09f, 3.81f, 14.76f, 3.0f, 16.5f, 3.0f)
				curveTo(19.58f, 3.0f, 22.0f, 5.42f, 22.0f, 8.5f)
				curveToRelative(0.0f, 3.78f, -3.4f, 6.86f, -8.55f, 11.54f)
				lineTo(12.0f, 21.35f)
				close()
			}
		}.build()
		return _favorite!!
	}
}
