/*
 * Implements a one-argument callback that branches on the kind byte fixed at construction. Most
 * kinds cast the argument to the type a library or app helper expects and return that helper's
 * result. A few set properties on the receiver and return Unit. Kinds 18 and 28 paint a background
 * by layering faint radial-gradient glows over the whole DrawScope. Any kind without its own
 * branch returns the argument cast to Long.
 */
package app.ui5

import app.json.f
import a.xc.b
import androidx.compose.foundation.text.`CoreTextFieldKt$CoreTextField$8$1$1$2`
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.TextFieldDelegateKt
import androidx.compose.foundation.text.TextFieldKeyInput
import androidx.compose.foundation.text.TextFieldKeyInputKt
import androidx.compose.foundation.text.TextFieldScrollerPosition
import androidx.compose.foundation.text.TextLinkScope
import androidx.compose.foundation.text.contextmenu.ProcessTextApi23Impl
import androidx.compose.foundation.text.selection.TextFieldPreparedSelection
import androidx.compose.runtime.retain.RetainedValuesStoreRegistry
import androidx.compose.runtime.saveable.SaverKt
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.scrollcapture.ComposeScrollCaptureCallback
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.SemanticsSortKt
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TextFieldValue
import android.content.Context
import app.animation2.gold
import app.animation2.rose
import app.filtercopy.ColorPalette
import com.pelvavan.app.data.StudioProject
import androidx.compose.ui.geometry.Offset

// Single-argument callback whose behaviour is selected by [kind].
class UiCallbacks(private val kind: Byte) : b<Any?, Any?> {
    /**
     * The Byte is widened to Int before matching, so negative kinds fall to else. Each branch
     * casts value to the one type it needs, so a value of another type, or null, makes the cast
     * throw instead of returning null.
     */
    override fun invoke(value: Any?): Any? = when (kind.toInt()) {
        // Kind 24 yields the project's id. Kind 25 ignores value and always returns the constant
        // "project".
        24 -> (value as StudioProject).id
        25 -> "project"
        3 -> TextFieldKeyInput.a(value as TextFieldPreparedSelection)
        4 -> TextFieldKeyInput.j(value as TextFieldPreparedSelection)
        5 -> TextFieldKeyInput.f(value as TextFieldPreparedSelection)
        6 -> TextFieldKeyInput.e(value as TextFieldPreparedSelection)
        7 -> TextFieldKeyInput.b(value as TextFieldPreparedSelection)
        8 -> TextFieldKeyInput.c(value as TextFieldPreparedSelection)
        9 -> TextFieldKeyInput.i(value as TextFieldPreparedSelection)
        10 -> TextFieldKeyInput.h(value as TextFieldPreparedSelection)
        11 -> TextFieldKeyInput.d(value as TextFieldValue)
        12 -> TextFieldKeyInputKt.b(value as TextFieldValue)
        // Kinds 19 and 26 only mutate their receiver, so Unit is returned explicitly to keep the
        // when expression's result defined.
        19 -> {
            (value as SemanticsPropertyReceiver).liveRegion = LiveRegionMode.Polite
            Unit
        }
        26 -> {
            (value as f).ignoreUnknownKeys = true
            Unit
        }
        // Kinds 16 and 21 pass value through uncast, so no type check happens in this class for
        // them.
        16 -> RetainedValuesStoreRegistry.a(value)
        21 -> SaverKt.b(value)
        20 -> ProcessTextApi23Impl.a(value as Context)
        17 -> ComposeScrollCaptureCallback.a(value as Long)
        23 -> (value as SemanticsPropertyReceiver).disabled()
        15 -> TextLinkScope.a(value as SemanticsPropertyReceiver)
        0 -> `CoreTextFieldKt$CoreTextField$8$1$1$2`.a(value as Placeable.PlacementScope)
        // The glow starts at the given tint with low alpha and fades to transparent at the radius.
        // drawRect without a size covers the full area. On a 1000×500 canvas, the glow is centered
        // at (180, 190) with radius 0.85×500 = 425.
        18 -> {
            val scope = value as DrawScope
            scope.drawRect(
                brush = Brush.radialGradient(
                    colors = listOf(ColorPalette.muted.copy(alpha = 0.07f), Color.Transparent),
                    center = Offset(scope.size.width * 0.18f, scope.size.height * 0.38f),
                    radius = scope.size.minDimension * 0.85f
                )
            )
            // The second glow uses the same 1000×500 canvas, giving center (880, 260) and radius
            // 0.8×500 = 400. Both radii scale with minDimension, so portrait and landscape use the
            // shorter side.
            scope.drawRect(
                brush = Brush.radialGradient(
                    colors = listOf(ColorPalette.border.copy(alpha = 0.055f), Color.Transparent),
                    center = Offset(scope.size.width * 0.88f, scope.size.height * 0.52f),
                    radius = scope.size.minDimension * 0.8f
                )
            )
        }
        13 -> TextFieldScrollerPosition.b(value as List<*>)
        1 -> LegacyTextFieldState.d(value as TextFieldValue)
        2 -> TextFieldDelegateKt.a(value as Int)
        14 -> TextLinkScope.i(value as AnnotatedString.Range<*>)
        22 -> SemanticsSortKt.e(value as SemanticsNode)
        // Unlike kind 18, this kind first paints an opaque fill, because three-float Color
        // defaults alpha to 1. The glows then blend over that fill rather than over whatever was
        // drawn beneath.
        28 -> {
            val scope = value as DrawScope
            scope.drawRect(color = Color(0.99f, 0.98f, 0.96f))
            // On 1000×500, the gold glow centers at (250, 150) with radius 0.52×500 = 260. These
            // radii follow height alone, not the shorter side.
            scope.drawRect(
                brush = Brush.radialGradient(
                    colors = listOf(gold.copy(alpha = 0.16f), Color.Transparent),
                    center = Offset(scope.size.width * 0.25f, scope.size.height * 0.3f),
                    radius = scope.size.height * 0.52f
                )
            )
            // The rose glow is drawn last, so it sits over the gold one where they overlap. On
            // 1000×500, it centers at (870, 320) with radius 0.44×500 = 220.
            scope.drawRect(
                brush = Brush.radialGradient(
                    colors = listOf(rose.copy(alpha = 0.09f), Color.Transparent),
                    center = Offset(scope.size.width * 0.87f, scope.size.height * 0.64f),
                    radius = scope.size.height * 0.44f
                )
            )
        }
        // Kind 27 discards value and returns null. The else branch returns value itself, typed as
        // Long, and throws for anything that is not a Long.
        27 -> null
        else -> value as Long
    }
}
