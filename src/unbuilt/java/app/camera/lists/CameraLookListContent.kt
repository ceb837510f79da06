/*
 * Builds camera look content as a one-argument function: mode 0 hands placement to
 * PagerMeasureKt.c, and any other mode fills a lazy list. The list gets three fixed slots bound to
 * selectedState, then one row for each recipe item kept by the look filter, all sharing the same
 * state.
 */
package app.camera.lists

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.pager.PagerMeasureKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.layout.Placeable
import app.ui.camera2.LazyItemsContent
import app.ui.camera2.ListItemClickHandler
import app.ui.camera2.RecipeItem
import app.video.capture.ComposeSlotLambda
import com.pelvavan.app.ui.camera.CameraLook

/**
 * Mode 0 places pager content; any other mode fills a lazy list with three fixed slots
 * followed by the recipe entries whose name matches the filter of one of the looks.
 */
class CameraLookListContent(
    val mode: Byte,
    val selectedState: MutableState<*>,
    val looks: List<*>
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        return when (mode.toInt()) {
            0 -> {
                PagerMeasureKt.c(selectedState, looks, p1 as Placeable.PlacementScope)
            }
            else -> {
                val scope = p1 as LazyListScope

                scope.item(null, null, composableLambdaInstance(-1284482989, true, ComposeSlotLambda(selectedState, 3)))
                scope.item(null, null, composableLambdaInstance(-674277814, true, ComposeSlotLambda(selectedState, 4)))
                scope.item(null, null, composableLambdaInstance(1720773003, true, ComposeSlotLambda(selectedState, 5)))

                // Order follows RecipeItem.items, and an item stays when its name equals the
                // filterId of any look, so with filterIds a and b and names a and c only a is
                // kept; no match leaves just the three fixed slots.
                val sortedItems = (RecipeItem.items as Iterable<*>).filter { item ->
                    val name = (item as Pair<*, *>).first as String
                    looks.any { look ->
                        (look as CameraLook).filterId == name
                    }
                }
                val func = ListItemClickHandler(sortedItems, 0)
                val lambda = LazyItemsContent(0, selectedState, sortedItems)
                // Rows are given no keys, so they are tracked by position, and
                // ListItemClickHandler fills the content type argument of items.
                scope.items(sortedItems.size, null, func, composableLambdaInstance(802480018, true, lambda))
                Unit
            }
        }
    }
}
