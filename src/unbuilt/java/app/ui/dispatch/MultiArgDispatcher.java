/*
 * Stores two objects, an int and a byte, so that a one-argument callback can later forward its
 * argument, together with the stored int and objects, to a helper chosen by kind. Kinds 0 to 3
 * pass everything to a Compose helper. Any other kind invokes the stored action on one entry of
 * the stored list, picked from a Float argument.
 */
package app.ui.dispatch;

import a.bv.ao;
import app.util.f8;

import androidx.compose.foundation.ScrollNode;
import androidx.compose.foundation.lazy.LazyListMeasureResult;
import androidx.compose.foundation.lazy.LazyListState$prefetchScope$1;
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState;
import androidx.compose.foundation.text.modifiers.TextStyleProviderNodeKt;
import androidx.compose.runtime.Composition;
import androidx.compose.runtime.RecomposeScopeImpl;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.node.TraversableNode;
import androidx.compose.ui.text.TextStyle;

import java.util.List;

// Calls one of several callbacks with an int and two stored objects, selected by kind.
public final class MultiArgDispatcher implements a.xc.b {
    public final byte kind;
    public final int count;
    public final Object first;
    public final Object second;

    /**
     * Fixes kind at 4, so instances built here always take the list branch in invoke.
     */
    public MultiArgDispatcher(int count, a.xc.b action, a.pc.a_2 values) {
        this.kind = 4;
        this.count = count;
        this.first = action;
        this.second = values;
    }

    @Override
    public final Object invoke(Object value) {
        if (kind == 0) {
            return ScrollNode.b((ScrollNode) first, this.count, (Placeable) second,
                    (Placeable.PlacementScope) value);
        } else if (kind == 1) {
            return TextStyleProviderNodeKt.a((a.yc.aj) this.first, this.count, (TextStyle) this.second, (TraversableNode) value);
        } else if (kind == 2) {
            return LazyListState$prefetchScope$1.a((a.xc.b) this.first, this.count, (LazyListMeasureResult) this.second, (LazyLayoutPrefetchState.PrefetchResultScope) value);
        } else if (kind == 3) {
            return RecomposeScopeImpl.a((RecomposeScopeImpl) this.first, this.count, (ao) this.second, (Composition) value);
        }

        // Picks the entry at the rounded, clamped position; ignores non-finite values
        a.xc.b action = (a.xc.b) this.first;
        List values = (a.pc.a_2) this.second;
        float valueFloat = ((Float) value).floatValue();
        boolean result = false;
        // NaN and both infinities fail this test; for them the action is not run and invoke
        // returns false.
        if (Math.abs(valueFloat) <= Float.MAX_VALUE) {
            action.invoke((Object) values.get(f8.d(a.cd.b.b(valueFloat), 0, this.count)));
            result = true;
        }
        // Boxed to a Boolean, which is true only once the action has run.
        return result;
    }

    /**
     * Takes kind as given. Any kind above 3 or below 0 reaches the list branch, so first must then
     * be an a.xc.b and second an a.pc.a_2.
     */
    public MultiArgDispatcher(Object first, int count, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.count = count;
        this.second = second;
    }
}
