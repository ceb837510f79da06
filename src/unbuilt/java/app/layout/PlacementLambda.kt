/*
 * Adapts a placement callback to the ValueCallback interface. invoke receives the placement scope,
 * and the type byte fixed at construction picks how the captured Placeable is placed. Codes 0 to
 * 15 and 17 forward the placeable and scope to static helpers. Code 16 places it at the absolute
 * origin, and any other code places it at the origin relative to layout direction.
 */
package app.layout

import app.functions.ValueCallback
import androidx.compose.foundation.lazy.layout.LazyLayoutBeyondBoundsProviderModifierNode
import androidx.compose.foundation.text.BasicTextFieldKt
import androidx.compose.foundation.text.TextFieldSizeKt
import androidx.compose.foundation.text.input.internal.TextFieldTextLayoutModifierNode
import androidx.compose.foundation.text.modifiers.TextAnnotatedStringNode
import androidx.compose.foundation.text.modifiers.TextStringSimpleNode
import androidx.compose.material3.AppBarKt
import androidx.compose.material3.BadgeKt
import androidx.compose.material3.ClockFaceSizeModifier
import androidx.compose.material3.DragHandleKt
import androidx.compose.material3.`ExposedDropdownMenuKt$ExposedDropdownMenuBox$scope$1$1`
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.TooltipKt
import androidx.compose.material3.internal.TextFieldImplKt
import androidx.compose.ui.layout.ApproachLayoutModifierNode
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.RootMeasurePolicy

/**
 * The placeable and type are set in the constructor and never change, so every call repeats the
 * same placement.
 */
class PlacementLambda(@JvmField val placeable: Placeable, @JvmField val type: Byte) : ValueCallback {

    override fun invoke(obj: Any?): Any? {
        // The argument must be a PlacementScope; place and placeRelative are scope members, so
        // they resolve against it.
        with(obj as Placeable.PlacementScope) {
            return when (type.toInt()) {
                0 -> TextAnnotatedStringNode.c(placeable, obj)
                1 -> TextStringSimpleNode.d(placeable, obj)
                2 -> AppBarKt.y(placeable, obj)
                3 -> BadgeKt.d(placeable, obj)
                4 -> ClockFaceSizeModifier.a(placeable, obj)
                5 -> DragHandleKt.c(placeable, obj)
                6 -> `ExposedDropdownMenuKt$ExposedDropdownMenuBox$scope$1$1`.g(placeable, obj)
                7 -> SliderDefaults.o(placeable, obj)
                8 -> SliderDefaults.p(placeable, obj)
                9 -> TooltipKt.d(placeable, obj)
                10 -> TextFieldImplKt.b(placeable, obj)
                11 -> ApproachLayoutModifierNode.a(placeable, obj)
                12 -> RootMeasurePolicy.b(placeable, obj)
                13 -> LazyLayoutBeyondBoundsProviderModifierNode.b(placeable, obj)
                14 -> BasicTextFieldKt.s(placeable, obj)
                15 -> TextFieldSizeKt.c(placeable, obj)
                16 -> {
                    // place ignores layout direction, so in right-to-left layouts the child stays
                    // at the left edge.
                    placeable.place(0, 0)
                    Unit
                }
                17 -> TextFieldTextLayoutModifierNode.b(placeable, obj)
                else -> {
                    // placeRelative mirrors the x offset in right-to-left layouts, so at offset 0
                    // the child sits at the start edge.
                    placeable.placeRelative(0, 0)
                    Unit
                }
            }
        }
    }

}
