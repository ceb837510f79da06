/*
 * Gathers many one-argument callbacks into one class, with the kind byte picking the body in
 * invoke. The bodies are delegations, id selectors, JSON builder settings, semantics setters and a
 * grid drawer. Any kind outside 0 to 28 takes the final branch.
 */
package app.dispatch2

import androidx.compose.foundation.selection.SelectableGroupKt
import androidx.compose.foundation.text.BasicSecureTextFieldKt
import androidx.compose.foundation.text.BasicSecureTextField_androidKt
import androidx.compose.runtime.CompositionLocalAccessorScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.platform.`ChainedPlatformTextInputInterceptor$textInputSession$2$scope$1`
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.platform.DisposableSaveableStateRegistry_androidKt
import androidx.compose.ui.platform.InspectableValueKt
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.unit.Dp
import android.content.Context
import app.camera2.RecipeEntry
import app.entries.Entry
import app.records.RecordItem
import app.studio.chain.ChainScope
import com.pelvavan.app.creative.CreativeItem
import com.pelvavan.app.creative.SocialProfilePreset
import com.pelvavan.app.ui.camera.CameraLook
import com.pelvavan.filtercore.PhotoAdjustments
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

class LambdaDispatcher(val kind: Byte) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        // Each branch casts p1 to the type it needs, so a kind paired with the wrong argument type
        // fails with a ClassCastException.
        when (kind.toInt()) {
            0 -> return `ChainedPlatformTextInputInterceptor$textInputSession$2$scope$1`.a(p1 as ChainScope)
            1 -> return CompositionLocalsKt.l(p1 as CompositionLocalAccessorScope)
            2 -> return DisposableSaveableStateRegistry_androidKt.b(p1)
            3 -> return InspectableValueKt.a(p1 as InspectorInfo)
            4 -> {
                // Empty text or text that fails to decode gives null.
                val text = p1 as String
                if (text.length != 0) {
                    return runCatching {
                        // Json.Default rejects unknown keys, so JSON carrying fields that
                        // PhotoAdjustments lacks also ends as null here.
                        Json.Default.decodeFromString(PhotoAdjustments.serializer(), text)
                    }.getOrNull()
                }
                return null
            }
            // Kinds 5 and 8 ignore the argument and return Unit, kind 9 returns it unchanged, and
            // kind 7 only casts it to Entry.
            5 -> return Unit
            6 -> return SelectableGroupKt.a(p1 as SemanticsPropertyReceiver)
            7 -> return p1 as Entry
            8 -> return Unit
            9 -> return p1
            10 -> {
                // Kinds 10 to 14 and 23 reduce an item to its id field, and kinds 11 and 12 have
                // the same body.
                val preset = p1 as SocialProfilePreset
                return preset.id
            }
            11 -> {
                val item = p1 as CreativeItem
                return item.id
            }
            12 -> {
                val item = p1 as CreativeItem
                return item.id
            }
            13 -> {
                val look = p1 as CameraLook
                return look.id
            }
            14 -> {
                val entry = p1 as RecipeEntry
                return entry.id
            }
            15 -> {
                val builder = p1 as JsonBuilder
                // Unknown keys are skipped on decode, and properties equal to their defaults are
                // still written on encode.
                builder.ignoreUnknownKeys = true
                builder.encodeDefaults = true
                return Unit
            }
            16 -> {
                val builder = p1 as JsonBuilder
                // Kinds 16 and 26 only relax decoding to skip unknown keys, while encoding keeps
                // leaving out default values.
                builder.ignoreUnknownKeys = true
                return Unit
            }
            17 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                // Kinds 17, 18 and 25 set only a fixed content description that accessibility
                // services read out.
                receiver.contentDescription = "快速导出"
                return Unit
            }
            18 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                receiver.contentDescription = "进入工作室精修"
                return Unit
            }
            // Kinds 19 to 21 return null whatever the argument is.
            19 -> return null
            20 -> return null
            21 -> return null
            22 -> {
                // Draws the two inner vertical and horizontal lines of a thirds grid.
                val scope = p1 as DrawScope
                with(scope) {
                    // i takes only the values 1 and 2, so the outer edges are not drawn; on a 900
                    // by 600 canvas the vertical lines fall at x 300 and 600 and the horizontal
                    // ones at y 200 and 400.
                    for (i in 1 until 3) {
                        val fraction = i.toFloat()
                        // Stroke width is 0.6 dp converted with the scope's density, so at density
                        // 3 it is 1.8 px, and the color is white at 55 percent alpha.
                        drawLine(
                            Color.White.copy(alpha = 0.55f),
                            Offset(size.width * fraction / 3f, 0f),
                            Offset(size.width * fraction / 3f, size.height),
                            Dp(0.6f).toPx(),
                        )
                        drawLine(
                            Color.White.copy(alpha = 0.55f),
                            Offset(0f, size.height * fraction / 3f),
                            Offset(size.width, size.height * fraction / 3f),
                            Dp(0.6f).toPx(),
                        )
                    }
                }
                return Unit
            }
            23 -> {
                val record = p1 as RecordItem
                return record.id
            }
            24 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                receiver.contentDescription = "AI 推荐"
                // Besides the description, the Button role makes accessibility services announce
                // the node as a button.
                receiver.role = Role.Button
                return Unit
            }
            25 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                receiver.contentDescription = "相机预览"
                return Unit
            }
            26 -> {
                val builder = p1 as JsonBuilder
                builder.ignoreUnknownKeys = true
                return Unit
            }
            27 -> return BasicSecureTextFieldKt.b(p1 as SemanticsPropertyReceiver)
            28 -> return BasicSecureTextField_androidKt.e(p1 as Context)
            else -> return BasicSecureTextField_androidKt.c(p1 as Context)
        }

    }
}
