/*
 * Packs many unrelated two-argument bodies behind one invoke, chosen by the byte passed at
 * construction. Most bodies are Compose content slots for the camera screens: each draws a label
 * or an icon, and each uses the same skip check and optional trace bracket. One body builds the
 * camera-switch vector on first use and stores it in l.a, so later compositions reuse it. Another
 * remembers a canvas drawer in the composer's slot table, keyed on the theme colour. The last few
 * bodies do no drawing: they increment a count, forward to a saver call, or fold over elements.
 */
package app.ui.camera

import a.e1.bb
import a.e1.bx
import a.e1.l
import a.jc.af
import a.nc.e
import app.studio.chain.i0
import a.yc.b
import a.yc.d
import androidx.compose.foundation.CanvasKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.style.StyleState
import androidx.compose.foundation.style.g
import androidx.compose.foundation.style.h
import androidx.compose.foundation.style.i
import androidx.compose.material3.IconKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.VectorKt
import androidx.compose.ui.unit.Dp
import app.ui.I18n
import app.ui.camera2.SurfaceColorDrawer
import app.vector.PathStarts

/** Merged two-argument lambdas; [lambdaIndex] picks the body that runs. */
class CameraUiLambda(
    @JvmField val lambdaIndex: Byte,
) : d<Any?, Any?, Any?> {
    /**
     * Both arguments arrive untyped, and each branch casts them to what its body needs. A caller
     * that picks an index must pass matching types, or the cast throws ClassCastException. Any
     * byte with no branch of its own, including negative values and values above 28, falls through
     * to the final else.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (lambdaIndex) {
        // Indices 0 to 2 cast their arguments to a StyleStateKey and a StyleState, pass them on to
        // g, h or i, and return whatever that call gives back.
        0.toByte() -> g(p1 as androidx.compose.foundation.style.StyleStateKey, p2 as StyleState)
        1.toByte() -> h(p1 as androidx.compose.foundation.style.StyleStateKey, p2 as StyleState)
        2.toByte() -> i(p1 as androidx.compose.foundation.style.StyleStateKey, p2 as StyleState)
        // Indices 3 to 25 all take a Composer and the changed bitmask. They differ only in what
        // they emit between the trace calls.
        3.toByte() -> {
            val composer = p1 as androidx.compose.runtime.Composer
            val changed = (p2 as Int)
            // In Kotlin, the infix `and` binds tighter than `!=`, so this tests (changed and 3) !=
            // 2. For changed = 2 the first argument is false and the second is 0, which lets the
            // composer report that the body can be skipped. For changed = 3 or 0 the first
            // argument is true, and the body runs.
            if (composer.shouldExecute(changed and 0x3 != 0x2, changed and 0x1)) {
            // Tracing is paid for only while a trace is recording. Every traceEventStart below is
            // matched by a traceEventEnd on the same path, so the two must stay paired if the body
            // gains early exits.
            if (androidx.compose.runtime.isTraceInProgress()) {
                androidx.compose.runtime.traceEventStart(-769241202, changed, -1, "com.brightcam.app.ui.camera.ComposableSingletons\$CameraCreativeSheetKt.lambda\$-769241202.<anonymous> (CameraCreativeSheet.kt:39)")
            }
            // Shows the label "shooting creative templates", after passing it through
            // I18n.stringResource. Every trailing argument is left at the Text defaults.
            androidx.compose.material3.TextKt.Text_Nvy7gAk(I18n.stringResource(composer, 6, "拍摄创意模板"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 0x3fffe)
            if (androidx.compose.runtime.isTraceInProgress()) {
                androidx.compose.runtime.traceEventEnd()
            }
            } else {
                // When the body is skipped, skipToGroupEnd moves the composer past this group, and
                // the content emitted last time stays as it was. Leaving this out would desync the
                // slot table.
                composer.skipToGroupEnd()
            }
            af.a
        }
        4.toByte() -> {
            val composer = p1 as androidx.compose.runtime.Composer
            val changed = (p2 as Int)
            if (composer.shouldExecute(changed and 0x3 != 0x2, changed and 0x1)) {
            if (androidx.compose.runtime.isTraceInProgress()) {
                androidx.compose.runtime.traceEventStart(516684173, changed, -1, "com.brightcam.app.ui.camera.ComposableSingletons\$CameraCreativeSheetKt.lambda\$516684173.<anonymous> (CameraCreativeSheet.kt:45)")
            }
            // Shows the label "no photo paper", run through I18n.stringResource like every label
            // in this file.
            androidx.compose.material3.TextKt.Text_Nvy7gAk(I18n.stringResource(composer, 6, "无相纸"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 0x3fffe)
            if (androidx.compose.runtime.isTraceInProgress()) {
                androidx.compose.runtime.traceEventEnd()
            }
            } else {
                composer.skipToGroupEnd()
            }
            af.a
        }
        5.toByte() -> {
            val composer = p1 as androidx.compose.runtime.Composer
            val changed = (p2 as Int)
            if (composer.shouldExecute(changed and 0x3 != 0x2, changed and 0x1)) {
            if (androidx.compose.runtime.isTraceInProgress()) {
                androidx.compose.runtime.traceEventStart(1203659702, changed, -1, "com.brightcam.app.ui.camera.ComposableSingletons\$CameraCreativeSheetKt.lambda\$1203659702.<anonymous> (CameraCreativeSheet.kt:52)")
            }
            // Shows the label "single shot".
            androidx.compose.material3.TextKt.Text_Nvy7gAk(I18n.stringResource(composer, 6, "单张"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 0x3fffe)
            if (androidx.compose.runtime.isTraceInProgress()) {
                androidx.compose.runtime.traceEventEnd()
            }
            } else {
                composer.skipToGroupEnd()
            }
            af.a
        }
        6.toByte() -> {
            val composer = p1 as androidx.compose.runtime.Composer
            val changed = (p2 as Int)
            if (composer.shouldExecute(changed and 0x3 != 0x2, changed and 0x1)) {
            if (androidx.compose.runtime.isTraceInProgress()) {
                androidx.compose.runtime.traceEventStart(-1425123822, changed, -1, "com.brightcam.app.ui.camera.ComposableSingletons\$CameraCreativeSheetKt.lambda\$-1425123822.<anonymous> (CameraCreativeSheet.kt:61)")
            }
            // Shows the label "original account".
            androidx.compose.material3.TextKt.Text_Nvy7gAk(I18n.stringResource(composer, 6, "原始账号"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 0x3fffe)
            if (androidx.compose.runtime.isTraceInProgress()) {
                androidx.compose.runtime.traceEventEnd()
            }
            } else {
                composer.skipToGroupEnd()
            }
            af.a
        }
        7.toByte() -> {
            val composer = p1 as androidx.compose.runtime.Composer
            val changed = (p2 as Int)
            if (composer.shouldExecute(changed and 0x3 != 0x2, changed and 0x1)) {
            if (androidx.compose.runtime.isTraceInProgress()) {
                androidx.compose.runtime.traceEventStart(474908526, changed, -1, "com.brightcam.app.ui.camera.ComposableSingletons\$CameraLensChromeKt.lambda\$474908526.<anonymous> (CameraLensChrome.kt:443)")
            }
            // Draws the vector returned by a.e1.q.a() with a white tint. It carries the content
            // description "close lens selection", so screen readers announce it.
            androidx.compose.material3.IconKt.Icon_ww6aTOc_3(a.e1.q.a(), I18n.stringResource(composer, 6, "关闭镜头选择"), null, Color.Companion.getWhite_0d7_KjU(), composer, 0xc00, 4)
            if (androidx.compose.runtime.isTraceInProgress()) {
                androidx.compose.runtime.traceEventEnd()
            }
            } else {
                composer.skipToGroupEnd()
            }
            af.a
        }
        8.toByte() -> {
            val composer = p1 as androidx.compose.runtime.Composer
            val changed = (p2 as Int)
            if (composer.shouldExecute(changed and 0x3 != 0x2, changed and 0x1)) {
            if (androidx.compose.runtime.isTraceInProgress()) {
                androidx.compose.runtime.traceEventStart(793081751, changed, -1, "com.brightcam.app.ui.camera.ComposableSingletons\$CameraLensChromeKt.lambda\$793081751.<anonymous> (CameraLensChrome.kt:445)")
            }
            // Shows the label "search lenses".
            androidx.compose.material3.TextKt.Text_Nvy7gAk(I18n.stringResource(composer, 6, "搜索镜头"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 0x3fffe)
            if (androidx.compose.runtime.isTraceInProgress()) {
                androidx.compose.runtime.traceEventEnd()
            }
            } else {
                composer.skipToGroupEnd()
            }
            af.a
        }
        9.toByte() -> {
            val composer = p1 as androidx.compose.runtime.Composer
            val changed = (p2 as Int)
            if (composer.shouldExecute(changed and 0x3 != 0x2, changed and 0x1)) {
            if (androidx.compose.runtime.isTraceInProgress()) {
                androidx.compose.runtime.traceEventStart(1935429336, changed, -1, "com.brightcam.app.ui.camera.ComposableSingletons\$CameraLensChromeKt.lambda\$1935429336.<anonymous> (CameraLensChrome.kt:446)")
            }
            // Draws the vector returned by a.e1.bs.a() with a null content description.
            // Accessibility services therefore treat it as decoration and do not announce it.
            androidx.compose.material3.IconKt.Icon_ww6aTOc_3(a.e1.bs.a(), null, null, 0L, composer, 0x30, 12)
            if (androidx.compose.runtime.isTraceInProgress()) {
                androidx.compose.runtime.traceEventEnd()
            }
            } else {
                composer.skipToGroupEnd()
            }
            af.a
        }
        10.toByte() -> {
            val composer = p1 as androidx.compose.runtime.Composer
            val changed = (p2 as Int)
            if (composer.shouldExecute(changed and 0x3 != 0x2, changed and 0x1)) {
            if (androidx.compose.runtime.isTraceInProgress()) {
                androidx.compose.runtime.traceEventStart(-433650476, changed, -1, "com.brightcam.app.ui.camera.ComposableSingletons\$CameraScreenKt.lambda\$-433650476.<anonymous> (CameraScreen.kt:1536)")
            }
            // The camera-switch vector is built once and cached.
            var icon = l.a
            if (icon == null) {
                val builder = ImageVector.Builder("Outlined.Cameraswitch", Dp.constructor_impl(24.0f), Dp.constructor_impl(24.0f), 24.0f, 24.0f, 0L, 0, false, 96, null)
                val defaultFillType = VectorKt.getDefaultFillType()
                val colors = Color.Companion
                val fill = SolidColor(colors.getBlack_0d7_KjU(), null)
                val strokeCaps = StrokeCap.Companion
                val butt = strokeCaps.getButt_KaPHkGw()
                val strokeJoins = StrokeJoin.Companion
                val bevel = strokeJoins.getBevel_LxFBmk8()
                // This is the camera body outline. The outer contour runs up the right side, left
                // along the top and down the left side, which is one direction on screen. The
                // inner contour, from (16, 15), runs the opposite way. With the default non-zero
                // fill type, opposite windings cancel, so the inside is left empty and only a
                // frame is painted.
                val framePath = PathBuilder()
                framePath.moveTo(16.0f, 7.0f)
                framePath.horizontalLineToRelative(-1.0f)
                framePath.lineToRelative(-1.0f, -1.0f)
                // The top bump runs from x = 14 to x = 10, and the outer body spans x = 6 to 18.
                // Both are centred on x = 12.
                framePath.horizontalLineToRelative(-4.0f)
                framePath.lineTo(9.0f, 7.0f)
                framePath.horizontalLineTo(8.0f)
                framePath.curveTo(6.9f, 7.0f, 6.0f, 7.9f, 6.0f, 9.0f)
                framePath.verticalLineToRelative(6.0f)
                framePath.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                framePath.horizontalLineToRelative(8.0f)
                framePath.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                framePath.verticalLineTo(9.0f)
                framePath.curveTo(18.0f, 7.9f, 17.1f, 7.0f, 16.0f, 7.0f)
                framePath.close()
                framePath.moveTo(16.0f, 15.0f)
                framePath.horizontalLineTo(8.0f)
                framePath.verticalLineTo(9.0f)
                // The inner notch steps 8 → 9.83 → 10.83 → 13.17 → 14.17 → 16. The notch points
                // sit at 12 ± 2.17 and 12 ± 1.17, so the cut-out mirrors the outer bump about x =
                // 12.
                framePath.horizontalLineToRelative(1.83f)
                framePath.lineToRelative(1.0f, -1.0f)
                framePath.horizontalLineToRelative(2.34f)
                framePath.lineToRelative(1.0f, 1.0f)
                framePath.horizontalLineTo(16.0f)
                framePath.verticalLineTo(15.0f)
                framePath.close()
                ImageVector.Builder.`addPath_oIyEayM$default`(builder, framePath.getNodes(), defaultFillType, "", fill, 1.0f, null, 1.0f, 1.0f, butt, bevel, 1.0f, 0.0f, 0.0f, 0.0f, 14336, null)
                val lensFillType = VectorKt.getDefaultFillType()
                val lensFill = SolidColor(colors.getBlack_0d7_KjU(), null)
                val lensButt = strokeCaps.getButt_KaPHkGw()
                val lensBevel = strokeJoins.getBevel_LxFBmk8()
                val lensPath = PathBuilder()
                lensPath.moveTo(12.0f, 12.0f)
                // The relative move lands on (10, 12), the left edge of a circle of radius 2
                // centred on (12, 12).
                lensPath.moveToRelative(-2.0f, 0.0f)
                // A single arc whose end point equals its start draws nothing, so the circle is
                // made from two half arcs. One goes right to (14, 12), and the second comes back
                // to (10, 12).
                lensPath.arcToRelative(2.0f, 2.0f, 0.0f, true, true, 4.0f, 0.0f)
                lensPath.arcToRelative(2.0f, 2.0f, 0.0f, true, true, -4.0f, 0.0f)
                ImageVector.Builder.`addPath_oIyEayM$default`(builder, lensPath.getNodes(), lensFillType, "", lensFill, 1.0f, null, 1.0f, 1.0f, lensButt, lensBevel, 1.0f, 0.0f, 0.0f, 0.0f, 14336, null)
                val topArrowFillType = VectorKt.getDefaultFillType()
                val topArrowFill = SolidColor(colors.getBlack_0d7_KjU(), null)
                val topArrowButt = strokeCaps.getButt_KaPHkGw()
                val topArrowBevel = strokeJoins.getBevel_LxFBmk8()
                // The top arrow is a crescent ending in an arrowhead. Starting near (13.05, 5),
                // the two relative lines step to (14.46, 3.59) and then to (12.92, 2.05). The arc
                // then sweeps out to (22, 11), steps right to the viewport edge at (24, 11), and
                // curves back to (8.57, 0.52), the first point given to PathStarts.moveThenLine.
                val topArrowPath = PathStarts.moveThenLine(8.57f, 0.52f, 13.05f, 5.0f)
                topArrowPath.lineToRelative(1.41f, -1.41f)
                topArrowPath.lineToRelative(-1.54f, -1.54f)
                topArrowPath.curveTo(17.7f, 2.46f, 21.53f, 6.24f, 22.0f, 11.0f)
                topArrowPath.horizontalLineToRelative(2.0f)
                topArrowPath.curveTo(23.36f, 3.3f, 15.79f, -1.67f, 8.57f, 0.52f)
                topArrowPath.close()
                ImageVector.Builder.`addPath_oIyEayM$default`(builder, topArrowPath.getNodes(), topArrowFillType, "", topArrowFill, 1.0f, null, 1.0f, 1.0f, topArrowButt, topArrowBevel, 1.0f, 0.0f, 0.0f, 0.0f, 14336, null)
                val bottomArrowFillType = VectorKt.getDefaultFillType()
                val bottomArrowFill = SolidColor(colors.getBlack_0d7_KjU(), null)
                val bottomArrowButt = strokeCaps.getButt_KaPHkGw()
                val bottomArrowBevel = strokeJoins.getBevel_LxFBmk8()
                // The bottom arrow is the top arrow turned 180° about the lens centre (12, 12).
                // Each point (x, y) maps to (24 − x, 24 − y), for example (22, 11) → (2, 13),
                // (8.57, 0.52) → (15.43, 23.48) and (13.05, 5) → (10.95, 19). Changing one arrow
                // without the other breaks the symmetry.
                val bottomArrowPath = PathStarts.moveThenLineRelative(9.54f, 20.41f, 1.54f, 1.54f)
                bottomArrowPath.curveTo(6.3f, 21.54f, 2.47f, 17.76f, 2.0f, 13.0f)
                bottomArrowPath.horizontalLineTo(0.0f)
                // Starting from (0, 13), this relative curve ends at (15.43, 23.48), the mirror of
                // where the top arrow's closing curve ends.
                bottomArrowPath.curveToRelative(0.64f, 7.7f, 8.21f, 12.67f, 15.43f, 10.48f)
                bottomArrowPath.lineTo(10.95f, 19.0f)
                bottomArrowPath.lineTo(9.54f, 20.41f)
                bottomArrowPath.close()
                // Adding the last path and calling build() happen in one expression. The finished
                // ImageVector becomes both the local icon and the value stored in the cache.
                icon = ImageVector.Builder.`addPath_oIyEayM$default`(builder, bottomArrowPath.getNodes(), bottomArrowFillType, "", bottomArrowFill, 1.0f, null, 1.0f, 1.0f, bottomArrowButt, bottomArrowBevel, 1.0f, 0.0f, 0.0f, 0.0f, 14336, null).build()
                l.a = icon
            }
            val description = I18n.stringResource(composer, 6, "切换前后摄像头")
            val modifier = SizeKt.size_3ABfNKs(Modifier.Companion_2, Dp.constructor_impl(22.0f))
            val tint = Color.Companion.getWhite_0d7_KjU()
            // The icon carries the description "switch front/rear camera" and is tinted white.
            androidx.compose.material3.IconKt.Icon_ww6aTOc_3(icon, description, modifier, tint, composer, 0xd80, 0)
            if (androidx.compose.runtime.isTraceInProgress()) {
                androidx.compose.runtime.traceEventEnd()
            }
            } else {
                composer.skipToGroupEnd()
            }
            af.a
        }
        11.toByte() -> {
            val composer = p1 as androidx.compose.runtime.Composer
            val changed = (p2 as Int)
            if (composer.shouldExecute(changed and 0x3 != 0x2, changed and 0x1)) {
            if (androidx.compose.runtime.isTraceInProgress()) {
                androidx.compose.runtime.traceEventStart(305268826, changed, -1, "com.brightcam.app.ui.camera.ComposableSingletons\$CameraScreenKt.lambda\$305268826.<anonymous> (CameraScreen.kt:1545)")
            }
            // The icon comes from a.e1.bc.a() and is called on every composition. It gets the same
            // 22 dp size and white tint as the camera-switch icon, with the description "more
            // shooting options".
            val vector = a.e1.bc.a()
            val description = I18n.stringResource(composer, 6, "更多拍摄选项")
            val modifier = SizeKt.size_3ABfNKs(Modifier.Companion_2, Dp.constructor_impl(22.0f))
            val tint = Color.Companion.getWhite_0d7_KjU()
            androidx.compose.material3.IconKt.Icon_ww6aTOc_3(vector, description, modifier, tint, composer, 0xd80, 0)
            if (androidx.compose.runtime.isTraceInProgress()) {
                androidx.compose.runtime.traceEventEnd()
            }
            } else {
                composer.skipToGroupEnd()
            }
            af.a
        }
        12.toByte() -> {
            val composer = p1 as Composer
            val changed = (p2 as Int)
            if (composer.shouldExecute(changed and 0x3 != 0x2, changed and 0x1)) {
            if (isTraceInProgress()) {
                traceEventStart(-1313002729, changed, -1, "com.brightcam.app.ui.camera.ComposableSingletons\$CameraScreenKt.lambda\$-1313002729.<anonymous> (CameraScreen.kt:1556)")
            }
            // Reads onSurface from the current MaterialTheme colour scheme, so the drawing follows
            // light and dark themes.
            val color = MaterialTheme.INSTANCE.getColorScheme(composer, 0x6).getOnSurface_0d7_KjU()
            val modifier = SizeKt.size_3ABfNKs(Modifier.Companion_2, Dp.constructor_impl(20.0f))
            // changed() takes its own slot in the composer. It is evaluated on its own line,
            // before the `||` below, so it runs on every composition. If it sat after the
            // short-circuit, the slot order would drift whenever rememberedValue came back empty.
            val colorChanged = composer.changed(color)
            // The drawer is remembered and rebuilt only when the colour changes.
            var drawer = composer.rememberedValue()
            // On the first composition rememberedValue returns the Empty marker, so a drawer is
            // built. After that, a new one is built only when the colour differs from the last
            // composition.
            if (colorChanged || drawer === Composer.Companion_2.getEmpty()) {
                drawer = SurfaceColorDrawer(color, 0.toByte())
                composer.updateRememberedValue(drawer)
            }
            // The remembered drawer is handed to Canvas as its draw block and paints a 20 dp
            // square.
            CanvasKt.Canvas(modifier, drawer as b<DrawScope, af>, composer, 6)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            } else {
                composer.skipToGroupEnd()
            }
            af.a
        }
        13.toByte() -> {
            val composer = p1 as Composer
            val changed = (p2 as Int)
            if (composer.shouldExecute(changed and 0x3 != 0x2, changed and 0x1)) {
            if (isTraceInProgress()) {
                traceEventStart(1168159446, changed, -1, "com.brightcam.app.ui.camera.ComposableSingletons\$CameraScreenKt.lambda\$1168159446.<anonymous> (CameraScreen.kt:1565)")
            }
            // Shows the label "voice and text assistant". Index 24 shows the same text.
            TextKt.Text_Nvy7gAk(I18n.stringResource(composer, 6, "语音与文字助手"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 0x3fffe)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            } else {
                composer.skipToGroupEnd()
            }
            af.a
        }
        14.toByte() -> {
            val composer = p1 as Composer
            val changed = (p2 as Int)
            if (composer.shouldExecute(changed and 0x3 != 0x2, changed and 0x1)) {
            if (isTraceInProgress()) {
                traceEventStart(-1996534157, changed, -1, "com.brightcam.app.ui.camera.ComposableSingletons\$CameraScreenKt.lambda\$-1996534157.<anonymous> (CameraScreen.kt:1567)")
            }
            // Draws the vector from bb.a() with a null description and default tint.
            IconKt.Icon_ww6aTOc_3(bb.a(), null, null, 0L, composer, 0x30, 0xc)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            } else {
                composer.skipToGroupEnd()
            }
            af.a
        }
        15.toByte() -> {
            val composer = p1 as Composer
            val changed = (p2 as Int)
            if (composer.shouldExecute(changed and 0x3 != 0x2, changed and 0x1)) {
            if (isTraceInProgress()) {
                traceEventStart(1336414809, changed, -1, "com.brightcam.app.ui.camera.ComposableSingletons\$CameraScreenKt.lambda\$1336414809.<anonymous> (CameraScreen.kt:1569)")
            }
            // Shows the label "shooting settings". Index 20 shows the same text.
            TextKt.Text_Nvy7gAk(I18n.stringResource(composer, 6, "拍摄设置"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 0x3fffe)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            } else {
                composer.skipToGroupEnd()
            }
            af.a
        }
        16.toByte() -> {
            val composer = p1 as Composer
            val changed = (p2 as Int)
            if (composer.shouldExecute(changed and 0x3 != 0x2, changed and 0x1)) {
            if (isTraceInProgress()) {
                traceEventStart(-1743349002, changed, -1, "com.brightcam.app.ui.camera.ComposableSingletons\$CameraScreenKt.lambda\$-1743349002.<anonymous> (CameraScreen.kt:1571)")
            }
            // Draws the vector from bx.a() with a null description, paired with the settings label
            // above it.
            IconKt.Icon_ww6aTOc_3(bx.a(), null, null, 0L, composer, 0x30, 0xc)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            } else {
                composer.skipToGroupEnd()
            }
            af.a
        }
        17.toByte() -> {
            val composer = p1 as Composer
            val changed = (p2 as Int)
            if (composer.shouldExecute(changed and 0x3 != 0x2, changed and 0x1)) {
            if (isTraceInProgress()) {
                traceEventStart(-254496939, changed, -1, "com.brightcam.app.ui.camera.ComposableSingletons\$CameraScreenKt.lambda\$-254496939.<anonymous> (CameraScreen.kt:1116)")
            }
            // Shows the title "exit camera?".
            TextKt.Text_Nvy7gAk(I18n.stringResource(composer, 6, "退出相机？"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 0x3fffe)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            } else {
                composer.skipToGroupEnd()
            }
            af.a
        }
        18.toByte() -> {
            val composer = p1 as Composer
            val changed = (p2 as Int)
            if (composer.shouldExecute(changed and 0x3 != 0x2, changed and 0x1)) {
            if (isTraceInProgress()) {
                traceEventStart(-1116801100, changed, -1, "com.brightcam.app.ui.camera.ComposableSingletons\$CameraScreenKt.lambda\$-1116801100.<anonymous> (CameraScreen.kt:1117)")
            }
            // Shows the body text of the exit prompt. It explains that leaving ends this editing
            // session, and that one choice saves the originals to the system album while the other
            // deletes them. It also says that closing the app directly keeps the originals, so
            // they can be recovered the next time the camera opens.
            TextKt.Text_Nvy7gAk(I18n.stringResource(composer, 6, "退出将结束本次修图；「保存到相册并退出」会把本次拍摄的原片保存到系统相册，「舍弃并退出」会删除原片。直接退出 App 则原片保留，下次进入相机可找回。"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 0x3fffe)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            } else {
                composer.skipToGroupEnd()
            }
            af.a
        }
        19.toByte() -> {
            val composer = p1 as Composer
            val changed = (p2 as Int)
            if (composer.shouldExecute(changed and 0x3 != 0x2, changed and 0x1)) {
            if (isTraceInProgress()) {
                traceEventStart(1874706189, changed, -1, "com.brightcam.app.ui.camera.ComposableSingletons\$CameraScreenKt.lambda\$1874706189.<anonymous> (CameraScreen.kt:1159)")
            }
            // Shows the label "shooting suggestions".
            TextKt.Text_Nvy7gAk(I18n.stringResource(composer, 6, "拍摄建议"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 0x3fffe)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            } else {
                composer.skipToGroupEnd()
            }
            af.a
        }
        20.toByte() -> {
            val composer = p1 as Composer
            val changed = (p2 as Int)
            if (composer.shouldExecute(changed and 0x3 != 0x2, changed and 0x1)) {
            if (isTraceInProgress()) {
                traceEventStart(2048825874, changed, -1, "com.brightcam.app.ui.camera.ComposableSingletons\$CameraScreenKt.lambda\$2048825874.<anonymous> (CameraScreen.kt:1247)")
            }
            // Shows the label "shooting settings".
            TextKt.Text_Nvy7gAk(I18n.stringResource(composer, 6, "拍摄设置"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 0x3fffe)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            } else {
                composer.skipToGroupEnd()
            }
            af.a
        }
        21.toByte() -> {
            val composer = p1 as Composer
            val changed = (p2 as Int)
            if (composer.shouldExecute(changed and 0x3 != 0x2, changed and 0x1)) {
            if (isTraceInProgress()) {
                traceEventStart(-789570784, changed, -1, "com.brightcam.app.ui.camera.ComposableSingletons\$CameraVoiceSheetKt.lambda\$-789570784.<anonymous> (CameraVoiceSheet.kt:226)")
            }
            // Shows the title "start recording?".
            TextKt.Text_Nvy7gAk(I18n.stringResource(composer, 6, "开始录音？"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 0x3fffe)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            } else {
                composer.skipToGroupEnd()
            }
            af.a
        }
        22.toByte() -> {
            val composer = p1 as Composer
            val changed = (p2 as Int)
            if (composer.shouldExecute(changed and 0x3 != 0x2, changed and 0x1)) {
            if (isTraceInProgress()) {
                traceEventStart(-1095205313, changed, -1, "com.brightcam.app.ui.camera.ComposableSingletons\$CameraVoiceSheetKt.lambda\$-1095205313.<anonymous> (CameraVoiceSheet.kt:227)")
            }
            // Shows the recording consent text. It says recording happens only while the button is
            // held, that releasing ends it and sliding up cancels it, and that the limit is 20
            // seconds. It also says nothing uploads on its own, and that leaving the page or going
            // to the background discards the recording.
            TextKt.Text_Nvy7gAk(I18n.stringResource(composer, 6, "同意后，按住按钮才会录音，松开结束、上滑取消，最多 20 秒。录音不会自动上传；另点发送转文字时，Brightcam 及语音服务供应商 MiMo 会处理这段声音。离开页面或转到后台会丢弃录音。"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 0x3fffe)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            } else {
                composer.skipToGroupEnd()
            }
            af.a
        }
        23.toByte() -> {
            val composer = p1 as Composer
            val changed = (p2 as Int)
            if (composer.shouldExecute(changed and 0x3 != 0x2, changed and 0x1)) {
            if (isTraceInProgress()) {
                traceEventStart(-651037545, changed, -1, "com.brightcam.app.ui.camera.ComposableSingletons\$CameraVoiceSheetKt.lambda\$-651037545.<anonymous> (CameraVoiceSheet.kt:238)")
            }
            // Shows the title "send text and read aloud?".
            TextKt.Text_Nvy7gAk(I18n.stringResource(composer, 6, "发送文字并朗读？"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 0x3fffe)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            } else {
                composer.skipToGroupEnd()
            }
            af.a
        }
        24.toByte() -> {
            val composer = p1 as Composer
            val changed = (p2 as Int)
            if (composer.shouldExecute(changed and 0x3 != 0x2, changed and 0x1)) {
            if (isTraceInProgress()) {
                traceEventStart(732411589, changed, -1, "com.brightcam.app.ui.camera.ComposableSingletons\$CameraVoiceSheetKt.lambda\$732411589.<anonymous> (CameraVoiceSheet.kt:169)")
            }
            // Shows the label "voice and text assistant".
            TextKt.Text_Nvy7gAk(I18n.stringResource(composer, 6, "语音与文字助手"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 0x3fffe)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            } else {
                composer.skipToGroupEnd()
            }
            af.a
        }
        25.toByte() -> {
            val composer = p1 as Composer
            val changed = (p2 as Int)
            if (composer.shouldExecute(changed and 0x3 != 0x2, changed and 0x1)) {
            if (isTraceInProgress()) {
                traceEventStart(559860756, changed, -1, "com.brightcam.app.ui.camera.ComposableSingletons\$CameraVoiceSheetKt.lambda\$559860756.<anonymous> (CameraVoiceSheet.kt:174)")
            }
            // Shows the label "how would you like to shoot".
            TextKt.Text_Nvy7gAk(I18n.stringResource(composer, 6, "希望怎样拍"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 0x3fffe)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            } else {
                composer.skipToGroupEnd()
            }
            af.a
        }
        // Index 26 keeps the same skip and trace pattern, but its body lives in a separate private
        // method.
        26.toByte() -> renderExampleText(p1, p2)
        27.toByte() -> {
            // Index 27 ignores the second argument. It casts the first to Int and returns one
            // more, so 4 gives 5. Int.MAX_VALUE wraps to Int.MIN_VALUE, and a null or non-Int
            // first argument throws.
            val count = (p1 as Int)
            count + 1
        }
        // Index 28 casts its arguments to a SaverScope and a TextFieldScrollerPosition, passes
        // them to TextFieldScrollerPosition.a, and returns the result.
        28.toByte() -> androidx.compose.foundation.text.TextFieldScrollerPosition.a(p1 as androidx.compose.runtime.saveable.SaverScope, p2 as androidx.compose.foundation.text.TextFieldScrollerPosition)
        else -> {
            // Only matching elements are counted; a starting count of 0 yields the element itself.
            val element = (p2 as e)
            if (element is i0) {
                // A first argument that is not an Int, including null, counts as 1. A matching
                // element then yields 2.
                val count = (p1 as? Int) ?: 1
                // Worked cases for a matching element: a count of 3 gives 4, a count of null gives
                // 2, and a count of 0 returns the element itself rather than a number.
                if (count == 0) element else count + 1
            } else {
                // An element that does not match leaves the first argument untouched, whatever its
                // type.
                p1
            }
        }
    }

    /**
     * Runs index 26's body with the same contract as the inline branches. It takes a Composer and
     * a changed mask, skips or emits the content, and returns af.a.
     */
    private fun renderExampleText(
        p1: Any?,
        p2: Any?,
    ): Any? {
        val composer = p1 as Composer
        val changed = (p2 as Int)
        if (composer.shouldExecute(changed and 0x3 != 0x2, changed and 0x1)) {
        if (isTraceInProgress()) {
            traceEventStart(617843029, changed, -1, "com.brightcam.app.ui.camera.ComposableSingletons\$CameraVoiceSheetKt.lambda\$617843029.<anonymous> (CameraVoiceSheet.kt:174)")
        }
        // Shows the hint text "for example: a bit brighter, warmer skin tone".
        androidx.compose.material3.TextKt.Text_Nvy7gAk(I18n.stringResource(composer, 6, "例如：亮一点，肤色更温暖"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 0x3fffe)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        } else {
            composer.skipToGroupEnd()
        }
        return af.a
    }

}
