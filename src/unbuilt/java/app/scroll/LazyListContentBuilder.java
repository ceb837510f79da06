/*
 * Serves two jobs behind one b implementation. Kinds 0 and 1 forward a snap-fling animation step
 * to SnapFlingBehaviorKt, and kind 2 fills a LazyListScope with one item per AdjustmentCatalog
 * entry. The fields are typed Object because their contents differ by kind, so each branch casts
 * them back. The constructor used must therefore match the branch, since mismatched contents fail
 * only at invoke.
 */
package app.scroll;

import a.ic.af;
import a.xc.b;
import a.yc.ag;

import app.adjustments.AdjustmentCatalog;
import app.adjustments.AdjustmentContentTypeLambda;
import app.adjustments.AdjustmentKeyLambda;
import app.ui.studio.BasicAdjustmentItemContent;
import app.camera2.ListItemLambda;

import androidx.compose.animation.core.AnimationScope;
import androidx.compose.foundation.gestures.ScrollScope;
import androidx.compose.foundation.gestures.snapping.SnapFlingBehaviorKt;
import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.pelvavan.filtercore.BasicAdjustments;

import kotlin.jvm.functions.Function0;

public final class LazyListContentBuilder implements b {
    // Selects which wrapped call invoke performs
    public final byte kind;
    public final float velocity;
    public final Object adjustments;
    public final Object scrollScope;
    public final Object state;

    /**
     * Always sets kind 2. Despite the field names, here adjustments holds BasicAdjustments,
     * scrollScope holds a Function0 and state holds a MutableState.
     */
    public LazyListContentBuilder(BasicAdjustments adjustments, float velocity, Function0 scrollScope, MutableState state) {
        kind = 2;
        this.adjustments = adjustments;
        this.velocity = velocity;
        this.scrollScope = scrollScope;
        this.state = state;
    }

    @Override
    public final Object invoke(Object o) {
        switch (kind) {
            case 0:
                return SnapFlingBehaviorKt.b(velocity, (ag) adjustments, (ScrollScope) scrollScope, (b) state, (AnimationScope) o);
            case 1:
                return SnapFlingBehaviorKt.a(velocity, (ag) adjustments, (ScrollScope) scrollScope, (b) state, (AnimationScope) o);
            default:
                {
                    BasicAdjustments basicAdjustments = (BasicAdjustments) adjustments;
                    Function0 function = (Function0) scrollScope;
                    MutableState mutableState = (MutableState) state;
                    LazyListScope scope = (LazyListScope) o;
                    // Throws NullPointerException on a null scope before any item is registered.
                    scope.getClass();
                    a.pc.b entries = AdjustmentCatalog.entries;
                    AdjustmentKeyLambda keyLambda = new AdjustmentKeyLambda((byte) 1);
                    // The item count is entries.size() at call time. Keys come from a
                    // ListItemLambda wrapping an AdjustmentKeyLambda, and content types from
                    // AdjustmentContentTypeLambda. Each item body is a BasicAdjustmentItemContent
                    // that receives the captured float, the function and the state.
                    scope.items(entries.size(), new ListItemLambda(keyLambda, entries, (byte) 18),
                            new AdjustmentContentTypeLambda(entries, (byte) 1),
                            ComposableLambdaKt.composableLambdaInstance(802480018, true,
                            new BasicAdjustmentItemContent(entries, basicAdjustments, velocity, function, mutableState)));
                    return af.a;
                }
        }
    }

    /**
     * kind is expected to be 0 or 1. Any other value reaches the list-building branch, whose casts
     * to BasicAdjustments and Function0 fail on the ag and ScrollScope stored here.
     */
    public LazyListContentBuilder(float velocity, ag adjustments, ScrollScope scrollScope, b state, byte kind) {
        this.kind = kind;
        this.velocity = velocity;
        this.adjustments = adjustments;
        this.scrollScope = scrollScope;
        this.state = state;
    }
}
