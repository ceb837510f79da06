/*
 * Routes many one-argument callbacks through one class. The descriptor picks the case, and each
 * case casts the stored target and the argument to the types it expects, so a mismatched pair
 * fails with a ClassCastException. Most cases forward to helper functions. A few work inline:
 * rendering collection and map elements as text, copying photo adjustments, or running an action.
 * Descriptor values outside 0 to 28, including negative bytes, fall through to the final case.
 */
package app.ui.lazy

import a.bv.`as`
import android.content.res.Resources
import androidx.compose.foundation.lazy.LazyListMeasureKt
import androidx.compose.foundation.lazy.LazyListMeasuredItemProvider
import androidx.compose.foundation.lazy.LazyListPrefetchStrategy
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridPrefetchStrategy
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridIntervalContent
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.material3.internal.FloatProducer
import androidx.compose.material3.pulltorefresh.PullToRefreshKt
import androidx.compose.runtime.CompositionLocalAccessorScope
import androidx.compose.runtime.CompositionLocalKt
import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.HostDefaultKey
import androidx.compose.runtime.MovableContentStateReference
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.SnapshotMutableDoubleStateImpl
import androidx.compose.runtime.SnapshotMutableFloatStateImpl
import androidx.compose.runtime.SnapshotMutableIntStateImpl
import androidx.compose.runtime.SnapshotMutableLongStateImpl
import androidx.compose.runtime.SnapshotMutableStateImpl
import androidx.compose.runtime.composer.gapbuffer.SlotTable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutBoundsNode
import androidx.compose.ui.layout.OnVisibilityChangedNode
import androidx.compose.ui.node.AlignmentLines
import androidx.compose.ui.node.AlignmentLinesOwner
import androidx.compose.ui.node.NodeChainKt
import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat_androidKt
import androidx.compose.ui.platform.ComposeViewContext
import androidx.compose.ui.platform.GlobalSnapshotManager
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.spatial.RelativeLayoutBounds
import app.ui.events.EventChannel
import app.ui.lambdas.ActionInvoker
import app.ui.semantics.SemanticsRoot
import com.pelvavan.app.studio.StudioViewModel
import com.pelvavan.filtercore.ImageTransform
import com.pelvavan.filtercore.PhotoAdjustments

/**
 * Every case shares target, but the type it must have depends on descriptor, so the two have to be
 * set as a matching pair.
 */
class ComposeCallbackAdapter(
    @JvmField val target: Any,
    @JvmField val descriptor: Byte,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? =
        when (descriptor.toInt()) {
            // The argument is unboxed as an Int, so a null argument fails here.
            0 -> (target as TaskCallback).onIndex(p1 as Int)
            1 -> LazyListMeasureKt.b(target as LazyListMeasuredItemProvider, p1 as Int)
            2 -> LazyListState.c(target as LazyListState, p1 as Float)
            3 -> LazyListState.Companion.d(
                target as LazyListPrefetchStrategy, p1 as List<Nothing>,
            )
            4 -> PullToRefreshKt.e(target as FloatProducer, p1 as SemanticsPropertyReceiver)
            // Renders one collection element as text. An element that is the collection itself
            // prints as a placeholder, so the output does not recurse forever. A null element
            // prints as null.
            5 -> if (p1 === target) "(this Collection)" else p1.toString()
            6 -> {
                // Renders a map entry as key=value; for example, key 1 and value a give 1=a. A key
                // or value that is the map itself is replaced by a placeholder.
                val entry = p1 as Map.Entry<*, *>
                sequenceOf(entry.key, "=", entry.value)
                    .joinToString(prefix = "", postfix = "", separator = "") { part ->
                        if (part === target) "(this Map)" else part.toString()
                    }
            }
            7 -> LazyGridState.c(target as LazyGridState, p1 as Float)
            8 -> LazyGridState.Companion.c(
                target as LazyGridPrefetchStrategy, p1 as List<Nothing>,
            )
            9 -> CompositionLocalKt.b(target as HostDefaultKey, p1 as CompositionLocalAccessorScope)
            // The argument is passed on without a cast, so this case accepts any type.
            10 -> Recomposer.c(target as ControlledComposition, p1)
            11 -> Recomposer.g(target as Recomposer, p1 as Throwable)
            // Cases 12 to 16 each pair a snapshot state holder with a value of its own type. A
            // boxed value of another type, such as an Int for the Float holder, fails the cast.
            12 -> SnapshotMutableDoubleStateImpl.a(target as SnapshotMutableDoubleStateImpl, p1 as Double)
            13 -> SnapshotMutableFloatStateImpl.a(target as SnapshotMutableFloatStateImpl, p1 as Float)
            14 -> SnapshotMutableIntStateImpl.a(target as SnapshotMutableIntStateImpl, p1 as Int)
            15 -> SnapshotMutableLongStateImpl.a(target as SnapshotMutableLongStateImpl, p1 as Long)
            16 -> SnapshotMutableStateImpl.a(target as SnapshotMutableStateImpl, p1)
            17 -> LayoutBoundsNode.b(target as LayoutBoundsNode, p1 as RelativeLayoutBounds)
            18 -> OnVisibilityChangedNode.c(target as OnVisibilityChangedNode, p1 as RelativeLayoutBounds)
            19 -> SlotTable.a(target as SlotTable, p1 as MovableContentStateReference)
            // Returns a copy of the adjustments whose transform is replaced by the target's
            // normalized transform.
            20 -> (p1 as PhotoAdjustments).copy(transform = (target as ImageTransform).normalize())
            21 -> {
                val handler = target as ActionInvoker
                // The formatter is only read and its value is thrown away before the handler runs.
                // This case always returns Unit.
                StudioViewModel.STAMP_FORMATTER
                handler.invoke()
                Unit
            }
            22 -> LazyStaggeredGridIntervalContent.f(target as StaggeredGridItemSpan, p1 as Int)
            23 -> LazyStaggeredGridState.c(target as LazyStaggeredGridState, p1 as Float)
            24 -> AlignmentLines.a(target as AlignmentLines, p1 as AlignmentLinesOwner)
            25 -> NodeChainKt.a(target as `as`, p1 as Modifier.Element)
            26 -> AndroidComposeViewAccessibilityDelegateCompat_androidKt.b(
                target as SemanticsRoot, p1 as androidx.compose.ui.semantics.SemanticsNode,
            )
            27 -> AndroidComposeViewAccessibilityDelegateCompat_androidKt.a(
                target as Resources, p1 as androidx.compose.ui.semantics.SemanticsNode,
            )
            28 -> ComposeViewContext.b(
                target as ComposeViewContext, p1 as CompositionLocalAccessorScope,
            )
            else -> GlobalSnapshotManager.a(target as EventChannel, p1)
        }
}
