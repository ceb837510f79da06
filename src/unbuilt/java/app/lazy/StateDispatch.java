/*
 * A one-argument callback that pairs a stored object with a branch code and, on each call, routes
 * the stored object and the incoming argument to one of thirty handlers. The handlers cover lazy
 * layouts, runtime state, layout nodes, accessibility, graphics and a file repository. Most
 * branches simply forward to a static or companion helper with both values cast to the types that
 * code expects. Three branches do their own work: running an action, packing two ints into an
 * IntOffset, and reporting a path result labelled listRecursively.
 */
package app.lazy;

import app.ui.Lut;
import app.ui.SemanticsState;
import app.core.Unit;
import app.action.ActionCallback;
import app.files.FileLocation;
import app.files.RepositoryScope;
import app.function.ValueCallback;
import app.filter2.Raster;
import app.closeables.CloseableRef;

import android.content.res.Resources;

import androidx.compose.foundation.lazy.LazyListMeasureKt;
import androidx.compose.foundation.lazy.LazyListMeasuredItemProvider;
import androidx.compose.foundation.lazy.LazyListPrefetchStrategy;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.lazy.grid.LazyGridPrefetchStrategy;
import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridIntervalContent;
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState;
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan;
import androidx.compose.material3.internal.FloatProducer;
import androidx.compose.material3.pulltorefresh.PullToRefreshKt;
import androidx.compose.runtime.CompositionLocalAccessorScope;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ControlledComposition;
import androidx.compose.runtime.HostDefaultKey;
import androidx.compose.runtime.MovableContentStateReference;
import androidx.compose.runtime.Recomposer;
import androidx.compose.runtime.SnapshotMutableDoubleStateImpl;
import androidx.compose.runtime.SnapshotMutableFloatStateImpl;
import androidx.compose.runtime.SnapshotMutableIntStateImpl;
import androidx.compose.runtime.SnapshotMutableLongStateImpl;
import androidx.compose.runtime.SnapshotMutableStateImpl;
import androidx.compose.runtime.composer.gapbuffer.SlotTable;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.layout.LayoutBoundsNode;
import androidx.compose.ui.layout.OnVisibilityChangedNode;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.layout.RootMeasurePolicy;
import androidx.compose.ui.node.AlignmentLines;
import androidx.compose.ui.node.AlignmentLinesOwner;
import androidx.compose.ui.node.NodeChainKt;
import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat_androidKt;
import androidx.compose.ui.platform.ComposeViewContext;
import androidx.compose.ui.platform.GlobalSnapshotManager;
import androidx.compose.ui.platform.GraphicsLayerOwnerLayer;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.spatial.RelativeLayoutBounds;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.IntOffset;

import java.util.ArrayList;
import java.util.List;

public final class StateDispatch implements ValueCallback {
    /**
     * Its real type depends on kind. Each branch casts it, so a wrong pairing fails only when
     * invoke runs, with ClassCastException.
     */
    public final Object arg;
    public final byte kind;

    public StateDispatch(Object obj, byte b) {
        this.kind = b;
        this.arg = obj;
    }

    @Override // app.function.ValueCallback
    public final Object invoke(Object obj) {
        byte b = kind;
        Object obj2 = arg;
        // Codes 0 to 28 each select a branch, and 29 or any other unlisted code goes to the
        // file-location default.
        switch (b) {
            case 0:
                return LazyListMeasureKt.b((LazyListMeasuredItemProvider) obj2, (Integer) obj);
            // Codes 1, 4 and 20 share one pattern: a list, grid or staggered-grid state object
            // paired with a Float argument.
            case 1:
                return LazyListState.c((LazyListState) obj2, (Float) obj);
            // Codes 2 and 5 pair a list or grid prefetch strategy with a List argument and call
            // the matching state companion.
            case 2:
                return ((LazyListState.Companion) null).d((LazyListPrefetchStrategy) obj2, (List) obj);
            case 3:
                return PullToRefreshKt.e((FloatProducer) obj2, (SemanticsPropertyReceiver) obj);
            case 4:
                return LazyGridState.c((LazyGridState) obj2, (Float) obj);
            case 5:
                return ((LazyGridState.Companion) null).c((LazyGridPrefetchStrategy) obj2, (List) obj);
            case 6:
                return CompositionLocalKt.b((HostDefaultKey) obj2, (CompositionLocalAccessorScope) obj);
            case 7:
                return Recomposer.c((ControlledComposition) obj2, obj);
            case 8:
                return Recomposer.g((Recomposer) obj2, (Throwable) obj);
            // Codes 9 to 13 pair each snapshot state type with its matching boxed value. Code 13
            // passes the argument uncast to the generic state helper.
            case 9:
                return SnapshotMutableDoubleStateImpl.a((SnapshotMutableDoubleStateImpl) obj2, (Double) obj);
            case 10:
                return SnapshotMutableFloatStateImpl.a((SnapshotMutableFloatStateImpl) obj2, (Float) obj);
            case 11:
                return SnapshotMutableIntStateImpl.a((SnapshotMutableIntStateImpl) obj2, (Integer) obj);
            case 12:
                return SnapshotMutableLongStateImpl.a((SnapshotMutableLongStateImpl) obj2, (Long) obj);
            case 13:
                return SnapshotMutableStateImpl.a((SnapshotMutableStateImpl) obj2, obj);
            case 14:
                return LayoutBoundsNode.b((LayoutBoundsNode) obj2, (RelativeLayoutBounds) obj);
            case 15:
                return OnVisibilityChangedNode.c((OnVisibilityChangedNode) obj2, (RelativeLayoutBounds) obj);
            case 16:
                return RootMeasurePolicy.c((ArrayList) obj2, (Placeable.PlacementScope) obj);
            case 17:
                return SlotTable.a((SlotTable) obj2, (MovableContentStateReference) obj);
            // Ignores the incoming argument entirely: it runs the stored action and returns
            // Unit.INSTANCE so the callback still yields a value.
            case 18:
                ActionCallback actionCallback = (ActionCallback) obj2;
                actionCallback.invoke();
                return Unit.INSTANCE;
            case 19:
                return LazyStaggeredGridIntervalContent.f((StaggeredGridItemSpan) obj2, (Integer) obj);
            case 20:
                return LazyStaggeredGridState.c((LazyStaggeredGridState) obj2, (Float) obj);
            case 21:
                return AlignmentLines.a((AlignmentLines) obj2, (AlignmentLinesOwner) obj);
            case 22:
                return NodeChainKt.a((Lut) obj2, (Modifier.Element) obj);
            case 23:
                return AndroidComposeViewAccessibilityDelegateCompat_androidKt.b((SemanticsState) obj2, (SemanticsNode) obj);
            case 24:
                return AndroidComposeViewAccessibilityDelegateCompat_androidKt.a((Resources) obj2, (SemanticsNode) obj);
            case 25:
                return ComposeViewContext.b((ComposeViewContext) obj2, (CompositionLocalAccessorScope) obj);
            case 26:
                return GlobalSnapshotManager.a((CloseableRef) obj2, obj);
            case 27:
                return GraphicsLayerOwnerLayer.a((GraphicsLayerOwnerLayer) obj2, (DrawScope) obj);
            // The Density argument is only checked for null through getClass, which throws
            // NullPointerException on null. Its value is not otherwise used.
            case 28:
                Raster raster = (Raster) obj2;
                ((Density) obj).getClass();
                int i = raster.x;
                // x fills the high 32 bits and y the low 32 bits. y is masked so that a negative
                // value cannot sign-extend over x. For example, x=3, y=5 gives (3<<32)|5 =
                // 12884901893, and x=0, y=-1 gives 4294967295.
                return IntOffset.box_impl(IntOffset.constructor_impl(((long) raster.y) & 4294967295L | (((long) i) << 32)));
            // The argument is null-checked with getClass first. Then onPathResult is called on the
            // stored repository scope with that location and the fixed label listRecursively.
            default:
                FileLocation fileLocation = (FileLocation) obj;
                fileLocation.getClass();
                return ((RepositoryScope) obj2).onPathResult(fileLocation, "listRecursively");
        }
    }
}
