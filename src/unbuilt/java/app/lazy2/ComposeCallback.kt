/*
 * One function object serves many small callbacks, picking its behaviour from the mode byte. Its
 * branches read ids for list keys, configure JSON builders, set accessibility semantics, draw a
 * thirds grid and forward to text and selection helpers. Each branch casts value to the type it
 * expects, so pairing a mode with the wrong argument throws. Any mode not matched, including
 * negatives or values above 28, falls to the final branch.
 */
package app.lazy2

import app.camera2.CameraOption
import app.model.ListEntry
import app.sync.ClassPathScan
import app.sync.ClassScanResult
import com.pelvavan.app.creative.CreativeItem
import com.pelvavan.app.creative.SocialProfilePreset
import com.pelvavan.app.ui.camera.CameraLook

import android.content.Context

import androidx.compose.foundation.selection.SelectableGroupKt
import androidx.compose.foundation.text.BasicSecureTextFieldKt
import androidx.compose.foundation.text.BasicSecureTextField_androidKt
import androidx.compose.foundation.text.BasicTextFieldKt
import androidx.compose.foundation.text.BasicTextKt
import androidx.compose.foundation.text.ClickableTextKt
import androidx.compose.foundation.text.CoreTextFieldKt
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.dp

import kotlinx.serialization.json.JsonBuilder

class ComposeCallback(
    @JvmField val mode: Byte
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return when (mode.toInt()) {
            0 -> SelectableGroupKt.a(value as SemanticsPropertyReceiver)
            // Returns the argument unchanged once it is confirmed to be a ListEntry.
            1 -> value as ListEntry
            // Modes 2 through 6 return an id, suited to key functions such as the one
            // LookGridBuilder builds from mode 5. Modes 3 and 4 behave identically.
            2 -> (value as SocialProfilePreset).id
            3 -> (value as CreativeItem).id
            4 -> (value as CreativeItem).id
            5 -> (value as CameraLook).id
            6 -> (value as CameraOption).id
            7 -> {
                // Mode 7 also turns on encodeDefaults, so default-valued properties are written
                // out. Modes 8 and 17 only relax decoding of unknown keys.
                val builder = value as JsonBuilder
                builder.ignoreUnknownKeys = true
                builder.encodeDefaults = true
                Unit
            }
            8 -> {
                val builder = value as JsonBuilder
                builder.ignoreUnknownKeys = true
                Unit
            }
            9 -> {
                // Modes 9 and 13 throw on null or non-String input and otherwise return null,
                // while mode 12 accepts null as well.
                value as String
                null
            }
            10 -> {
                // Sets only the spoken description; mode 14 adds the Button role as well.
                val receiver = value as SemanticsPropertyReceiver
                receiver.contentDescription = "快速导出"
                Unit
            }
            11 -> {
                val receiver = value as SemanticsPropertyReceiver
                receiver.contentDescription = "进入工作室精修"
                Unit
            }
            12 -> {
                value as String?
                null
            }
            13 -> {
                value as String
                null
            }
            14 -> {
                val receiver = value as SemanticsPropertyReceiver
                receiver.contentDescription = "AI 推荐"
                receiver.role = Role.Button
                Unit
            }
            15 -> {
                val receiver = value as SemanticsPropertyReceiver
                receiver.contentDescription = "相机预览"
                Unit
            }
            16 -> {
                val scope = value as DrawScope
                // Thirds grid: two vertical and two horizontal guide lines
                with(scope) {
                    // For i = 1 and 2 the lines sit at one and two thirds, so on a 900 px wide
                    // canvas the vertical lines fall at x = 300 and 600. Each line is 0.6 dp wide,
                    // converted to pixels.
                    for (i in 1 until 3) {
                        drawLine(
                            Color.White.copy(alpha = 0.55f),
                            Offset(size.width * i / 3f, 0f),
                            Offset(size.width * i / 3f, size.height),
                            0.6f.dp.toPx()
                        )
                        drawLine(
                            Color.White.copy(alpha = 0.55f),
                            Offset(0f, size.height * i / 3f),
                            Offset(size.width, size.height * i / 3f),
                            0.6f.dp.toPx()
                        )
                    }
                }
                Unit
            }
            17 -> {
                val builder = value as JsonBuilder
                builder.ignoreUnknownKeys = true
                Unit
            }
            18 -> ClassPathScan.resolve(value as ClassScanResult)
            19 -> {
                value as ClassScanResult
                // The cast is the only check, so any ClassScanResult yields true.
                true
            }
            20 -> BasicSecureTextFieldKt.b(value as SemanticsPropertyReceiver)
            21 -> BasicSecureTextField_androidKt.e(value as Context)
            22 -> BasicSecureTextField_androidKt.c(value as Context)
            23 -> BasicTextFieldKt.e(value as TextLayoutResult)
            24 -> BasicTextFieldKt.v(value as TextLayoutResult)
            25 -> BasicTextFieldKt.p(value as TextLayoutResult)
            26 -> BasicTextFieldKt.w(value as TextLayoutResult)
            27 -> BasicTextKt.d(value as Long)
            28 -> ClickableTextKt.a(value as TextLayoutResult)
            else -> CoreTextFieldKt.r(value as TextLayoutResult)
        }
    }
}
