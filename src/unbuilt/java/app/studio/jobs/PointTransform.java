/*
 * Packs many single-argument functions into one b implementation. The byte id fixed at
 * construction picks which body invoke runs. A few branches hold app logic: building a SeedPoint,
 * calling recycle on a holder's bitmap, and narrowing an element to x. The rest cast the argument
 * and forward it to a static in Compose layout, node, focus, semantics or platform code. The only
 * state is the final id, so the caller must pass an argument of the type its id expects.
 */
package app.studio.jobs;

import app.camera.g8;
import a.jc.af;
import a.nc.e;
import app.studio.chain.x;
import a.yc.b;

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridMeasureKt;
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState;
import androidx.compose.foundation.pager.PagerMeasureKt;
import androidx.compose.runtime.CompositionLocalAccessorScope;
import androidx.compose.ui.focus.FocusTargetNode;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.node.AlignmentLinesOwner;
import androidx.compose.ui.node.BackwardsCompatNode;
import androidx.compose.ui.node.BackwardsCompatNodeKt;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.node.LookaheadPassDelegate;
import androidx.compose.ui.node.MeasurePassDelegate;
import androidx.compose.ui.node.NodeCoordinator;
import androidx.compose.ui.node.ObserverNodeOwnerScope;
import androidx.compose.ui.node.OwnerSnapshotObserver;
import androidx.compose.ui.platform.AndroidComposeView;
import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat;
import androidx.compose.ui.platform.AndroidComposeView_androidKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.text.input.PlatformTextInputService;

import com.pelvavan.app.studio.StudioViewModel;
import com.pelvavan.filtercore.SeedPoint;

import java.time.format.DateTimeFormatter;
import java.util.List;

/** Several one-argument functions in one class; {@code id} selects which one runs. */
public final class PointTransform implements b {
    /**
     * Valid explicit ids are 0 to 28; any other byte, negatives included, falls to the default
     * branch.
     */
    public final byte id;

    public PointTransform(byte id) {
        this.id = id;
    }

    @Override
    public final Object invoke(Object o) {
        switch (id) {
            // Passes each coordinate with 0.0F and 1.0F to g8.d and returns a new SeedPoint; the
            // input point is left unchanged.
            case 0:
                {
                    SeedPoint point = (SeedPoint) o;
                    return new SeedPoint(g8.d(point.x, 0.0F, 1.0F), g8.d(point.y, 0.0F, 1.0F));
                }
            // Runs only for its side effect: recycle is called on the holder's bitmap, and the
            // shared af.a is returned instead of anything derived from the input.
            case 1:
                {
                    BitmapHolder holder = (BitmapHolder) o;
                    DateTimeFormatter formatter = StudioViewModel.DATE_FORMATTER;
                    holder.bitmap.recycle();
                    return af.a;
                }
            case 2:
                // Cases from here on cast o to the parameter type of the target static, so an
                // argument of the wrong type throws ClassCastException at the cast.
                return LazyStaggeredGridMeasureKt.b((Placeable.PlacementScope) o);
            case 3:
                return LazyStaggeredGridState.b((List) o);
            case 4:
                return BackwardsCompatNodeKt.b((BackwardsCompatNode) o);
            case 5:
                return BackwardsCompatNodeKt.a((BackwardsCompatNode) o);
            case 6:
                return ComposeUiNode.Companion.c((ComposeUiNode) o);
            case 7:
                return LookaheadPassDelegate.b((AlignmentLinesOwner) o);
            case 8:
                return LookaheadPassDelegate.f((AlignmentLinesOwner) o);
            case 9:
                return LookaheadPassDelegate.c((AlignmentLinesOwner) o);
            case 10:
                return MeasurePassDelegate.b((AlignmentLinesOwner) o);
            case 11:
                return MeasurePassDelegate.c((AlignmentLinesOwner) o);
            case 12:
                return MeasurePassDelegate.a((AlignmentLinesOwner) o);
            case 13:
                return NodeCoordinator.f((NodeCoordinator) o);
            case 14:
                return NodeCoordinator.g((NodeCoordinator) o);
            case 15:
                return ObserverNodeOwnerScope.a((ObserverNodeOwnerScope) o);
            case 16:
                return OwnerSnapshotObserver.b((LayoutNode) o);
            case 17:
                return OwnerSnapshotObserver.g((LayoutNode) o);
            case 18:
                return OwnerSnapshotObserver.c((LayoutNode) o);
            case 19:
                return OwnerSnapshotObserver.e((LayoutNode) o);
            case 20:
                return OwnerSnapshotObserver.a((LayoutNode) o);
            case 21:
                return OwnerSnapshotObserver.h((LayoutNode) o);
            case 22:
                return OwnerSnapshotObserver.f((LayoutNode) o);
            case 23:
                // The one delegating branch that passes o uncast, leaving type checks to the
                // callee.
                return OwnerSnapshotObserver.d(o);
            case 24:
                {
                    e element = (e) o;
                    return element instanceof x ? (x) element : null;
                }
            case 25:
                return PagerMeasureKt.a((Placeable.PlacementScope) o);
            case 26:
                return AndroidComposeView.j((FocusTargetNode) o);
            case 27:
                return AndroidComposeViewAccessibilityDelegateCompat.b((SemanticsNode) o);
            case 28:
                return AndroidComposeView_androidKt.a((PlatformTextInputService) o);
            // Catches every unlisted id, so a mistyped id lands here and fails its cast rather
            // than returning silently.
            default:
                return AndroidCompositionLocals_androidKt.f((CompositionLocalAccessorScope) o);
        }
    }
}
