/*
 * Maps a one-byte id to a fixed piece of Compose UI, so one class can stand in for many small
 * composable lambdas: labels, dialog texts, icons and a progress spinner for account, language,
 * avatar and camera screens. Callers construct it with an id and invoke it as a two-argument
 * function. invoke forwards the composer and change flags into the private content lambda, whose
 * when block picks the branch. Id 11 never reaches content and is handed to Objects2 instead. The
 * camera-switch icon is built from vector paths on first use and kept in a shared holder.
 */
package app.ui.account

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp
import app.camera2.DrawScopePainter
import app.ui.compose.UiHelpers
import app.icons2.AdjustIcon
import app.icons2.CameraswitchIcon
import app.icons2.CloseLensIcon
import app.icons2.LensListIcon
import app.icons2.MoreCaptureOptionsIcon
import app.icons2.VoiceAssistantIcon
import app.ui3.I18n
import app.util.Objects2

/**
 * Shared lambda for several screens; [id] selects which piece of content is shown.
 */
class ComposableSingletonLambda(@JvmField val id: Byte) : Function2<Any?, Any?, Any?> {

    /**
     * The id is fixed at construction, so every composition of the same instance takes the same
     * branch of this when.
     */
    private val content: @Composable () -> Unit = {
        when (id.toInt()) {
            // Ids 0, 2 and 7 compose nothing, so whatever slot they fill stays empty.
            0 -> {}
            // A small 18 dp spinner with a thin 2 dp stroke.
            1 -> CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp)
            2 -> {}
            3 -> Text(I18n.tr("编辑名称"))
            4 -> Text(I18n.tr("名称"))
            5 -> Text(I18n.tr("删除账户"))
            // Like every label here, the Chinese text goes through I18n.tr rather than being shown
            // directly.
            6 -> Text(I18n.tr("提交后会退出登录。账户将在服务端返回的生效日期删除，本机相册照片不受影响。"))
            7 -> {}
            8 -> Text(I18n.tr("语言"))
            9 -> Text(I18n.tr("头像"))
            10 -> Text(I18n.tr("头像会裁成 256×256 的图片上传到你的账户。原图和位置信息不会上传。"))
            // Id 11 has no branch here, because invoke intercepts it before content runs.
            12 -> Text(I18n.tr("拍摄创意模板"))
            13 -> Text(I18n.tr("无相纸"))
            14 -> Text(I18n.tr("单张"))
            15 -> Text(I18n.tr("原始账号"))
            // White tint and a description, unlike ids 18 and 23, which keep the default tint and
            // pass a null description, so accessibility services treat those as decoration.
            16 -> Icon(CloseLensIcon.get(), contentDescription = I18n.tr("关闭镜头选择"), tint = Color.White)
            17 -> Text(I18n.tr("搜索镜头"))
            18 -> Icon(LensListIcon.get(), contentDescription = null)
            19 -> CameraSwitchButtonIcon()
            20 -> {
                val imageVector = MoreCaptureOptionsIcon.get()
                val translate = I18n.tr("更多拍摄选项")
                val tint = Color.White
                Icon(imageVector, contentDescription = translate, modifier = Modifier.size(22.dp), tint = tint)
            }
            21 -> {
                val onSurface = MaterialTheme.colorScheme.onSurface
                val modifier = Modifier.size(20.dp)
                // remember keyed on the theme color keeps one DrawScopePainter across
                // recompositions and creates a new one only when onSurface changes, for example
                // when the color scheme switches.
                val onDraw = remember(onSurface) { DrawScopePainter(onSurface, 0) }
                // The painter is passed as the Canvas draw block and draws into a 20 dp square.
                Canvas(modifier, onDraw)
            }
            22 -> Text(I18n.tr("语音与文字助手"))
            23 -> Icon(VoiceAssistantIcon.get(), contentDescription = null)
            24 -> Text(I18n.tr("拍摄设置"))
            25 -> SettingsIcon()
            26 -> ExitCameraTitle()
            27 -> ExitCameraMessage()
            // Any id above 28 falls to the else branch below, which shows the same text as id 24.
            28 -> ShootingTipsTitle()
            else -> Text(I18n.tr("拍摄设置"))
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Id 11 skips the composable path: both arguments go to Objects2.invokeLambda unchecked
        // and its result is returned, so the casts below never run for it.
        if (id.toInt() == 11) {
            return Objects2.invokeLambda(p1, p2)
        }
        // At run time a composable lambda takes the composer and the change flags.
        @Suppress("UNCHECKED_CAST")
        val composable = content as (Composer, Int) -> Unit
        // p1 must be a Composer and p2 an Int, or this line throws ClassCastException; the content
        // then composes inside the caller's composition.
        composable(p1 as Composer, p2 as Int)
        // Composable content yields nothing, so Unit fills the Any? return type.
        return Unit
    }

    @Composable
    private fun CameraSwitchButtonIcon() {
        // The icon is built once and cached.
        var imageVector = CameraswitchIcon.cached
        // Null only until the first build; after that every composition reuses the stored vector
        // instead of rebuilding the four paths.
        if (imageVector == null) {
            // A 24 by 24 viewport at 24 dp makes one path unit equal one dp at the default size;
            // the Icon below scales it to 22 dp.
            val builder = ImageVector.Builder(
                name = "Outlined.Cameraswitch",
                defaultWidth = 24.dp,
                defaultHeight = 24.dp,
                viewportWidth = 24.0f,
                viewportHeight = 24.0f,
                autoMirror = false,
            )
            // Camera body: an outer rounded outline spanning x 6 to 18 and y 6 to 17, bump
            // included, then an inner outline spanning 8 to 16 by 8 to 15, traced in the opposite
            // direction so the default non-zero fill leaves it as a hole.
            val path1 = PathBuilder()
            path1.moveTo(16.0f, 7.0f)
            path1.horizontalLineToRelative(-1.0f)
            path1.lineToRelative(-1.0f, -1.0f)
            path1.horizontalLineToRelative(-4.0f)
            path1.lineTo(9.0f, 7.0f)
            path1.horizontalLineTo(8.0f)
            path1.curveTo(6.9f, 7.0f, 6.0f, 7.9f, 6.0f, 9.0f)
            path1.verticalLineToRelative(6.0f)
            path1.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
            path1.horizontalLineToRelative(8.0f)
            path1.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
            path1.verticalLineTo(9.0f)
            path1.curveTo(18.0f, 7.9f, 17.1f, 7.0f, 16.0f, 7.0f)
            path1.close()
            path1.moveTo(16.0f, 15.0f)
            path1.horizontalLineTo(8.0f)
            path1.verticalLineTo(9.0f)
            path1.horizontalLineToRelative(1.83f)
            path1.lineToRelative(1.0f, -1.0f)
            path1.horizontalLineToRelative(2.34f)
            path1.lineToRelative(1.0f, 1.0f)
            path1.horizontalLineTo(16.0f)
            path1.verticalLineTo(15.0f)
            path1.close()
            builder.addPath(
                pathData = path1.nodes,
                fillType = DefaultFillType,
                name = "",
                fill = SolidColor(Color.Black),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 1.0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Bevel,
                strokeLineMiter = 1.0f,
            )
            // Lens: start at (12,12), step 2 left to (10,12), then two radius-2 half-circle arcs
            // to (14,12) and back, giving a filled circle of radius 2 centred on (12,12).
            val path2 = PathBuilder()
            path2.moveTo(12.0f, 12.0f)
            path2.moveToRelative(-2.0f, 0.0f)
            path2.arcToRelative(2.0f, 2.0f, 0.0f, true, true, 4.0f, 0.0f)
            path2.arcToRelative(2.0f, 2.0f, 0.0f, true, true, -4.0f, 0.0f)
            builder.addPath(
                pathData = path2.nodes,
                fillType = DefaultFillType,
                name = "",
                fill = SolidColor(Color.Black),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 1.0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Bevel,
                strokeLineMiter = 1.0f,
            )
            // Upper-right arrow arc: it runs out to (22,11), steps 2 units right to (24,11), then
            // curves back to (8.57,0.52).
            val path3 = UiHelpers.newPath(8.57f, 0.52f, 13.05f, 5.0f)
            path3.lineToRelative(1.41f, -1.41f)
            path3.lineToRelative(-1.54f, -1.54f)
            path3.curveTo(17.7f, 2.46f, 21.53f, 6.24f, 22.0f, 11.0f)
            path3.horizontalLineToRelative(2.0f)
            path3.curveTo(23.36f, 3.3f, 15.79f, -1.67f, 8.57f, 0.52f)
            path3.close()
            builder.addPath(
                pathData = path3.nodes,
                fillType = DefaultFillType,
                name = "",
                fill = SolidColor(Color.Black),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 1.0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Bevel,
                strokeLineMiter = 1.0f,
            )
            // Lower-left arrow arc, facing path3 across the icon: from (2,13) it steps to (0,13),
            // curves to (15.43,23.48), then returns through (10.95,19) to its start.
            val path4 = PathBuilder()
            path4.moveTo(9.54f, 20.41f)
            path4.lineToRelative(1.54f, 1.54f)
            path4.curveTo(6.3f, 21.54f, 2.47f, 17.76f, 2.0f, 13.0f)
            path4.horizontalLineTo(0.0f)
            path4.curveToRelative(0.64f, 7.7f, 8.21f, 12.67f, 15.43f, 10.48f)
            path4.lineTo(10.95f, 19.0f)
            path4.lineTo(9.54f, 20.41f)
            path4.close()
            // addPath returns the builder, so build() chains onto the last call to produce the
            // finished ImageVector.
            imageVector = builder.addPath(
                pathData = path4.nodes,
                fillType = DefaultFillType,
                name = "",
                fill = SolidColor(Color.Black),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 1.0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Bevel,
                strokeLineMiter = 1.0f,
            ).build()
            // Stored in a shared holder, so the icon is built once for all instances rather than
            // once per ComposableSingletonLambda.
            CameraswitchIcon.cached = imageVector
        }
        val translate = I18n.tr("切换前后摄像头")
        val tint = Color.White
        // Same 22 dp size and white tint as the more-options icon of id 20.
        Icon(imageVector, contentDescription = translate, modifier = Modifier.size(22.dp), tint = tint)
    }

    @Composable
    private fun SettingsIcon() {
        // The null description marks this icon as decoration for accessibility services.
        Icon(AdjustIcon.get(), contentDescription = null)
    }

    @Composable
    private fun ExitCameraTitle() {
        Text(I18n.tr("退出相机？"))
    }

    @Composable
    private fun ExitCameraMessage() {
        // One Text holds the whole exit warning, including the names of the save and discard
        // choices.
        Text(I18n.tr("退出将结束本次修图；「保存到相册并退出」会把本次拍摄的原片保存到系统相册，「舍弃并退出」会删除原片。直接退出 App 则原片保留，下次进入相机可找回。"))
    }

    @Composable
    private fun ShootingTipsTitle() {
        Text(I18n.tr("拍摄建议"))
    }
}
