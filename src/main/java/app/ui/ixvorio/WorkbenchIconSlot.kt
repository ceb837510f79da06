/*
 * Draws one of two toolbar icons for the workbench: slot 0 is a hand-built outlined open-folder
 * vector, and any other slot is the Material AddPhotoAlternate icon. The folder vector is kept in
 * a file-level variable, so it is built during the first composition that shows slot 0 and reused
 * after that. Both icons get a localized content description and the same tint rule.
 */
package app.ui.ixvorio

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AddPhotoAlternate
import app.ui.localizedString

// 文件夹图标在首次使用时构建，之后复用。
private var folderOpenIcon: ImageVector? = null

/** 工作台顶部的“已保存项目”和“导入照片”图标，禁用时变暗。 */
@Composable
internal fun WorkbenchIconSlot(slot: Byte, dimmed: Boolean) {
    // Slot 0 is the folder and any other slot is the import icon. When dimmed, both use
    // mutedTextColor at 0.4 alpha, otherwise white.
    when (slot) {
        // The elvis returns the cached vector when one is present; otherwise the builder runs, and
        // also() stores the result so later compositions skip path building. The path has two
        // subpaths in a 24×24 viewport: the folder outline, with its tab from x 4 to 10 at y 4,
        // then an inner rectangle from (4,8) to (20,18). That rectangle is traced in the opposite
        // direction, so under the default non-zero fill it stays empty and only a 2-unit frame is
        // filled before tinting.
        0.toByte() -> Icon(
            imageVector = folderOpenIcon ?: ImageVector.Builder(
                name = "Outlined.FolderOpen",
                defaultWidth = 24.dp,
                defaultHeight = 24.dp,
                viewportWidth = 24f,
                viewportHeight = 24f,
                autoMirror = false,
            ).addPath(pathData = PathBuilder().moveTo(20f, 6f).horizontalLineToRelative(-8f)
                .lineToRelative(-2f, -2f).lineTo(4f, 4f).curveToRelative(-1.1f, 0f, -1.99f, 0.9f, -1.99f, 2f)
                .lineTo(2f, 18f).curveToRelative(0f, 1.1f, 0.9f, 2f, 2f, 2f).horizontalLineToRelative(16f)
                .curveToRelative(1.1f, 0f, 2f, -0.9f, 2f, -2f).lineTo(22f, 8f).curveToRelative(0f, -1.1f, -0.9f, -2f, -2f, -2f).close()
                .moveTo(20f, 18f).lineTo(4f, 18f).lineTo(4f, 8f).horizontalLineToRelative(16f).verticalLineToRelative(10f).close().nodes,
                pathFillType = DefaultFillType,
                name = "",
                fill = SolidColor(Color.Black),
                fillAlpha = 1f,
                stroke = null,
                strokeAlpha = 1f,
                strokeLineWidth = 1f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Bevel,
                strokeLineMiter = 1f,
            ).build().also { folderOpenIcon = it },
            contentDescription = localizedString("已保存项目"),
            tint = if (dimmed) mutedTextColor.copy(alpha = 0.4f) else Color.White,
        )
        else -> Icon(Icons.Outlined.AddPhotoAlternate, contentDescription = localizedString("导入照片"), tint = if (dimmed) mutedTextColor.copy(alpha = 0.4f) else Color.White)
    }
}
