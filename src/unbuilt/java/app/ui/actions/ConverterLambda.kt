/*
 * Converts or processes a single argument in one of about thirty ways, chosen by the tag byte.
 * Some tags delegate to Compose animation converters, focus properties and drag-and-drop helpers,
 * and others decode or configure JSON. The rest draw grid lines, detach a media player or read
 * night mode. Every branch casts the argument itself, so the tag and the argument type must match.
 */
package app.ui.actions

import app.media.PlayerHolder
import com.pelvavan.app.creative.CreativeCatalog
import com.pelvavan.app.video.VideoProject

import android.content.res.Resources

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.animation.core.VectorConvertersKt
import androidx.compose.foundation.content.internal.ReceiveContentDragAndDropNode_androidKt
import androidx.compose.foundation.draganddrop.CacheDrawScopeDragShadowCallback
import androidx.compose.ui.draganddrop.DragAndDropEvent
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusEnterExitScope
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusPropertiesImpl
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.json.JsonObject

/**
 * Single-argument callback whose behaviour is selected by [tag].
 */
class ConverterLambda(
    @JvmField val tag: Byte
) : (Any?) -> Any? {

    /**
     * A tag outside 0 to 28, including a negative byte, is treated as a string for
     * CreativeCatalog.parse.
     */
    override fun invoke(value: Any?): Any? {
        return when (tag.toInt()) {
            // Tags 0 to 11 alternate between a geometry value on even tags and an AnimationVector
            // on odd tags. Tag 12 alone takes a one-dimensional vector, and what each result holds
            // is decided by the library functions.
            0 -> VectorConvertersKt.g(value as DpOffset)

            1 -> VectorConvertersKt.i(value as AnimationVector2D)

            2 -> VectorConvertersKt.c(value as Size)

            3 -> VectorConvertersKt.o(value as AnimationVector2D)

            4 -> VectorConvertersKt.p(value as Offset)

            5 -> VectorConvertersKt.n(value as AnimationVector2D)

            6 -> VectorConvertersKt.k(value as IntOffset)

            7 -> VectorConvertersKt.m(value as AnimationVector2D)

            8 -> VectorConvertersKt.a(value as IntSize)

            9 -> VectorConvertersKt.h(value as AnimationVector2D)

            10 -> VectorConvertersKt.r(value as Rect)

            11 -> VectorConvertersKt.q(value as AnimationVector4D)

            12 -> VectorConvertersKt.j(value as AnimationVector1D)

            13 -> {
                val json = value as String
                runCatching {
                    // The nullable serializer also accepts a JSON null. Malformed input or a
                    // serialization error is caught by runCatching and also yields null instead of
                    // throwing.
                    Json.decodeFromString(VideoProject.serializer().nullable, json)
                }.getOrNull()
            }

            14 -> {
                // Grid lines at one and two thirds of the width and height.
                val scope = value as DrawScope
                // For a 900 by 600 area, the lines fall at x 300 and 600 and at y 200 and 400, all
                // drawn in white at 35 percent alpha. The branch returns Unit.
                listOf(1f / 3f, 2f / 3f).forEach { fraction ->
                    val x = scope.size.width * fraction
                    val y = scope.size.height * fraction
                    scope.drawLine(Color.White.copy(alpha = 0.35f), Offset(x, 0f), Offset(x, scope.size.height))
                    scope.drawLine(Color.White.copy(alpha = 0.35f), Offset(0f, y), Offset(scope.size.width, y))
                }
            }

            15 -> {
                (value as PlayerHolder).setPlayer(null)
                Unit
            }

            16 -> (value as VideoProject).data

            17 -> ReceiveContentDragAndDropNode_androidKt.a(value as DragAndDropEvent)

            18 -> JsonObject.a(value as Map.Entry<*, *>)

            19 -> {
                // True when the configuration is in night mode.
                val resources = value as Resources
                (resources.configuration.uiMode and 0x30) == 32
            }

            20 -> FocusProperties.b(value as FocusDirection)

            21 -> FocusProperties.c(value as FocusEnterExitScope)

            22 -> FocusProperties.a(value as FocusEnterExitScope)

            23 -> FocusProperties.d(value as FocusDirection)

            24 -> FocusPropertiesImpl.e(value as FocusEnterExitScope)

            25 -> FocusPropertiesImpl.f(value as FocusEnterExitScope)

            26 -> {
                val builder = value as JsonBuilder
                // Unknown JSON keys are skipped when decoding, and properties left at their
                // defaults are still written when encoding.
                builder.ignoreUnknownKeys = true
                builder.encodeDefaults = true
                Unit
            }

            27 -> CacheDrawScopeDragShadowCallback.a(value as ContentDrawScope)

            // Tags 28 and above share CreativeCatalog, one configuring a JSON builder and the
            // other parsing a string.
            28 -> CreativeCatalog.configureJson(value as JsonBuilder)

            else -> CreativeCatalog.parse(value as String)
        }
    }
}
