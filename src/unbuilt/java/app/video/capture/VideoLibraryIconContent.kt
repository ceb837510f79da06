/*
 * Supplies the content of a Box as an object rather than a lambda. On each composition it takes
 * the shared icon vector from VectorIconsB, building and storing it there on first use, and draws
 * it as a white Icon turned by the instance's rotation. The vector is stored without any rotation,
 * so every instance shares one vector and only the modifier differs.
 */
package app.video.capture

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp
import app.compose.ComposeNodeSetter
import app.icons.VectorIconsB
import app.ui.localizedString

/**
 * rotation is in degrees, as Modifier.rotate expects, and stays fixed for the instance's lifetime.
 */
class VideoLibraryIconContent(
    val rotation: Float,
) : @Composable (BoxScope) -> Unit {

    @Composable
    override fun invoke(boxScope: BoxScope) {
        // The icon vector is built once and cached
        val icon = VectorIconsB.icon ?: run {
            val path = PathBuilder()
            // First subpath traced: start at (4,6), left to (2,6), down 14 to (2,20), curve to
            // (4,22), right 14 to (18,22), up 2, then back through (4,20) to (4,6).
            path.moveTo(4.0f, 6.0f)
            path.lineTo(2.0f, 6.0f)
            path.verticalLineToRelative(14.0f)
            path.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
            path.horizontalLineToRelative(14.0f)
            path.verticalLineToRelative(-2.0f)
            path.lineTo(4.0f, 20.0f)
            path.lineTo(4.0f, 6.0f)
            path.close()
            // Second subpath is a rounded outline spanning x 6 to 22 and y 2 to 18.
            path.moveTo(20.0f, 2.0f)
            path.lineTo(8.0f, 2.0f)
            path.curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
            path.verticalLineToRelative(12.0f)
            path.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
            path.horizontalLineToRelative(12.0f)
            path.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
            path.lineTo(22.0f, 4.0f)
            path.curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
            path.close()
            path.moveTo(12.0f, 14.5f)
            path.verticalLineToRelative(-9.0f)
            // The coordinates traced above stay within 2 to 22, inside the 24 by 24 viewport
            // declared here.
            ImageVector.Builder("Filled.VideoLibrary", 24.dp, 24.dp, 24.0f, 24.0f).addPath(
                pathData = ComposeNodeSetter.finishPath(path, 6.0f, 4.5f, -6.0f, 4.5f),
                fill = SolidColor(Color.Black),
                strokeLineWidth = 1.0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Bevel,
                strokeLineMiter = 1.0f
            ).build().also { VectorIconsB.icon = it }
        }
        Icon(
            imageVector = icon,
            contentDescription = localizedString("视频作品"),
            modifier = Modifier.rotate(rotation),
            tint = Color.White,
        )
    }
}
