/*
 * One callback type serves two roles chosen by kind: pager placement from the shared state and
 * looks, or filling a LazyListScope. The list role adds three SlotContent items with variants 1, 2
 * and 3 in that order. Then it adds one item per filter category that owns a look.
 */
package app.pager

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.pager.PagerMeasureKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.layout.Placeable
import app.ui.account.SlotContent
import app.camera2.CameraColors
import app.camera2.LazyItemContent
import app.camera2.ListGetLambda
import app.callback.ValueCallback
import com.pelvavan.app.ui.camera.CameraLook

// kind 0：放置回调；其余：向 LazyListScope 注册三个固定段，再注册至少含有一个 look 的分类
class CameraListContent(
    val kind: Byte,
    val state: MutableState<Any?>,
    val looks: List<CameraLook>,
) : ValueCallback {
    override fun invoke(p: Any?): Any? = when (kind.toInt()) {
        // Here p must be a Placeable.PlacementScope; any other argument throws ClassCastException.
        0 -> PagerMeasureKt.c(state, looks, p as Placeable.PlacementScope)
        else -> {
            val scope = p as LazyListScope
            scope.item(null, null, composableLambdaInstance(
                -1284482989, true, SlotContent(state, 1)
            ))
            scope.item(null, null, composableLambdaInstance(
                -674277814, true, SlotContent(state, 2)
            ))
            scope.item(null, null, composableLambdaInstance(
                1720773003, true, SlotContent(state, 3)
            ))
            // 只保留至少有一个 look 属于它的分类
            val activeCats = CameraColors.filterCategories.filter { (catName, _) -> looks.any { it.category == catName } }
            // The item count equals activeCats.size, so an empty looks list leaves only the three
            // fixed items. ListGetLambda and LazyItemContent both receive the same filtered list.
            scope.items(activeCats.size, null, ListGetLambda(activeCats, 0), composableLambdaInstance(
                802480018, true, LazyItemContent(0, state, activeCats)
            ))
            // Unit is returned because this branch produces its content only through the scope
            // calls.
            Unit
        }
    }
}
