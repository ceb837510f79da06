/*
 * Maps one two-argument callable onto about thirty fixed UI fragments, chosen by a byte index, so
 * a single class can stand in for many small content lambdas. Each instance keeps its index for
 * life. For most indexes, invoke takes a composer and change flags and hands them to
 * runComposable, which runs the chosen body to emit translated text or an icon. One index instead
 * combines its two arguments through CombinedModifier and returns that value. The zoom-in icon is
 * built once from path data and kept in a shared field, so later compositions reuse the same
 * ImageVector.
 */
package app.ui.studio

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.CombinedModifier
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.navigationicons.BackIcons

/**
 * The index is set at construction and chooses the branch on every call, so a given instance
 * always yields the same fragment.
 */
class ComposableSingletonLambda(val index: Byte) : (Any?, Any?) -> Any {
    /**
     * For the composable branches, p1 must be a Composer and p2 an Int of change flags, or the
     * casts in runComposable throw ClassCastException. Branch 13 expects a StringBuilder and a
     * Modifier.Element instead.
     */
    override fun invoke(p1: Any?, p2: Any?): Any {
        // The Byte is widened to Int before matching. Negative bytes and values above 28 therefore
        // reach the else branch; for example, index 40 shows the same literal text as index 28.
        when (index.toInt()) {
            // Labels pass their source-language string to I18n.translate as the key. Indexes 0 and
            // 5 use the same key, so they render identical text, while 2 and 28 show literal text
            // without translation.
            0 -> runComposable(p1, p2) { Text(app.ui3.I18n.translate("保存为预设")) }
            1 -> runComposable(p1, p2) { Text(app.ui3.I18n.translate("预设名称")) }
            2 -> runComposable(p1, p2) { Text("hue PRO") }
            3 -> runComposable(p1, p2) { Text(app.ui3.I18n.translate("全部工具")) }
            4 -> runComposable(p1, p2) { Text(app.ui3.I18n.translate("添加照片")) }
            5 -> runComposable(p1, p2) { Text(app.ui3.I18n.translate("保存为预设")) }
            6 -> runComposable(p1, p2) { Text(app.ui3.I18n.translate("导出设置")) }
            7 -> runComposable(p1, p2) { Text(app.ui3.I18n.translate("搜索工具")) }
            // Only this search hint sets a size, 13 sp; the other Text calls keep the default
            // style.
            8 -> runComposable(p1, p2) {
                Text(
                    text = app.ui3.I18n.translate("搜索工具，例如曝光、肤色、拼图"),
                    fontSize = 13.sp,
                )
            }
            // A null contentDescription gives this icon no accessibility label, whereas the icon
            // at index 10 gets a translated one.
            9 -> runComposable(p1, p2) { Icon(imageVector = app.icons2.LensListIcon(), contentDescription = null) }
            10 -> runComposable(p1, p2) {
                Icon(
                    imageVector = app.icons2.CloseLensIcon(),
                    contentDescription = app.ui3.I18n.translate("清空搜索"),
                )
            }
            11 -> runComposable(p1, p2) { Text(app.ui3.I18n.translate("重新识别会替换现有分区")) }
            12 -> runComposable(p1, p2) {
                Text(
                    app.ui3.I18n.translate("轮廓没变的分区会保留你选的滤镜，其余的会被替换。可以撤销。")
                )
            }
            // This is the only branch that returns something other than Unit. It bypasses
            // runComposable and returns the result of CombinedModifier.a directly, and its
            // argument casts throw if the caller passes other types.
            13 -> return CombinedModifier.a(
                p1 as StringBuilder,
                p2 as Modifier.Element,
            )
            // Icons meant to sit on dark surfaces set tint to Color.White explicitly; icons
            // without a tint use Icon's default colour.
            14 -> runComposable(p1, p2) {
                Icon(
                    imageVector = BackIcons(),
                    contentDescription = app.ui3.I18n.translate("返回"),
                    tint = Color.White,
                )
            }
            15 -> runComposable(p1, p2) {
                Text(
                    app.ui3.I18n.translate("暂停会保留当前项目。方案交付前取消会释放预留次数；已交付方案后取消不会返还次数。")
                )
            }
            16 -> runComposable(p1, p2) { Text(app.ui3.I18n.translate("已保存项目")) }
            17 -> runComposable(p1, p2) {
                Icon(
                    imageVector = app.icons2.EditIconFactory(),
                    contentDescription = app.ui3.I18n.translate("重命名项目"),
                )
            }
            18 -> runComposable(p1, p2) {
                Icon(
                    imageVector = app.icons2.DeleteOutlineIcons.getDeleteOutline(),
                    contentDescription = app.ui3.I18n.translate("删除项目"),
                )
            }
            19 -> runComposable(p1, p2) { Text(app.ui3.I18n.translate("确认后将打开支付宝完成支付。")) }
            20 -> runComposable(p1, p2) { Text(app.ui3.I18n.translate("重命名项目")) }
            21 -> runComposable(p1, p2) { Text(app.ui3.I18n.translate("项目名称")) }
            22 -> runComposable(p1, p2) { Text(app.ui3.I18n.translate("删除项目")) }
            23 -> runComposable(p1, p2) {
                Icon(
                    imageVector = app.icons2.CloseLensIcon(),
                    contentDescription = app.ui3.I18n.translate("关闭成片预览"),
                    tint = Color.White,
                )
            }
            24 -> runComposable(p1, p2) {
                Icon(
                    imageVector = app.icons2.DownloadIcon(),
                    contentDescription = app.ui3.I18n.translate("导出原尺寸成片"),
                    tint = Color.White,
                )
            }
            25 -> runComposable(p1, p2) { Text(app.ui3.I18n.translate("导出原尺寸成片")) }
            26 -> runComposable(p1, p2) { Text(app.ui3.I18n.translate("提示")) }
            // zoomInIcon runs inside the composable context that runComposable sets up, so it can
            // emit Icon just like the inline branches.
            27 -> runComposable(p1, p2) { ComposableSingletonLambda.zoomInIcon() }
            28 -> runComposable(p1, p2) { Text("Ultra Hue") }
            else -> runComposable(p1, p2) { Text("Ultra Hue") }
        }
        // Every composable branch falls through to here, so callers get Unit for every index
        // except 13.
        return Unit
    }

    companion object {
        // A composable lambda compiles to (Composer, Int) -> Unit; this runs one with the caller's composer and flags.
        @Suppress("UNCHECKED_CAST")
        private fun runComposable(composer: Any?, changed: Any?, content: @Composable () -> Unit) {
            (content as (Composer, Int) -> Unit)(composer as Composer, changed as Int)
        }

        @Composable
        private fun zoomInIcon(): Any {
            // app.icons._ZoomIn serves as a shared cache. When it is null, the run block builds
            // the vector; otherwise the stored vector goes straight to Icon.
            val result = app.icons._ZoomIn ?: run {
                // The commands are in a 24-unit viewport and form three closed subpaths, each
                // ended by close(). The nodes list is what addPath consumes.
                val zoomInPathData = PathBuilder().apply {
                    moveTo(15.5f, 14.0f)
                    horizontalLineToRelative(-0.79f)
                    lineToRelative(-0.28f, -0.27f)
                    curveTo(15.41f, 12.59f, 16.0f, 11.11f, 16.0f, 9.5f)
                    curveTo(16.0f, 5.91f, 13.09f, 3.0f, 9.5f, 3.0f)
                    reflectiveCurveTo(3.0f, 5.91f, 3.0f, 9.5f)
                    reflectiveCurveTo(5.91f, 16.0f, 9.5f, 16.0f)
                    curveToRelative(1.61f, 0.0f, 3.09f, -0.59f, 4.23f, -1.57f)
                    lineToRelative(0.27f, 0.28f)
                    verticalLineToRelative(0.79f)
                    lineToRelative(5.0f, 4.99f)
                    lineTo(20.49f, 19.0f)
                    lineToRelative(-4.99f, -5.0f)
                    close()
                    moveTo(9.5f, 14.0f)
                    curveTo(7.01f, 14.0f, 5.0f, 11.99f, 5.0f, 9.5f)
                    reflectiveCurveTo(7.01f, 5.0f, 9.5f, 5.0f)
                    reflectiveCurveTo(14.0f, 7.01f, 14.0f, 9.5f)
                    reflectiveCurveTo(11.99f, 14.0f, 9.5f, 14.0f)
                    close()
                    moveTo(10.0f, 7.0f)
                    lineTo(9.0f, 7.0f)
                    verticalLineToRelative(2.0f)
                    lineTo(7.0f, 9.0f)
                    verticalLineToRelative(1.0f)
                    horizontalLineToRelative(2.0f)
                    verticalLineToRelative(2.0f)
                    horizontalLineToRelative(1.0f)
                    verticalLineToRelative(-2.0f)
                    horizontalLineToRelative(2.0f)
                    lineTo(12.0f, 9.0f)
                    horizontalLineToRelative(-2.0f)
                    close()
                }.nodes
                // A default size of 24 dp matches the 24-unit viewport, so one path unit is one dp
                // at default size. The black fill is drawn in white because Icon applies the tint
                // below.
                val built = ImageVector.Builder(
                    name = "Outlined.ZoomIn",
                    defaultWidth = 24.0.dp,
                    defaultHeight = 24.0.dp,
                    viewportWidth = 24.0f,
                    viewportHeight = 24.0f,
                ).addPath(
                    pathData = zoomInPathData,
                    fill = SolidColor(Color.Black),
                    fillAlpha = 1.0f,
                    stroke = null,
                    strokeAlpha = 1.0f,
                    strokeLineWidth = 1.0f,
                    strokeLineCap = StrokeCap.Butt,
                    strokeLineJoin = StrokeJoin.Bevel,
                    strokeLineMiter = 1.0f,
                ).build()
                // The vector is stored before it is returned, so the next composition finds it
                // cached and does not rebuild the path.
                app.icons._ZoomIn = built
                built
            }
            Icon(
                imageVector = result,
                contentDescription = app.ui3.I18n.translate("放大查看"),
                tint = Color.White,
            )
            return Unit
        }
    }
}
