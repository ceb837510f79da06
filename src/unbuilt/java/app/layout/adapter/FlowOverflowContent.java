/*
 * Binds an overflow state and a composable content block to a two-argument function of a Composer
 * and an Integer, with one class covering twelve branches. $$kind picks the target: 0 to 2 go to
 * the ContextualFlowColumnOverflow companion, 3 to 5 to the ContextualFlowRowOverflow companion, 6
 * to 8 to the FlowColumnOverflow companion, and the rest to the FlowRowOverflow companion. Every
 * target receives the state, the content and both call arguments in the same order.
 */
package app.layout.adapter;

import app.functions.ComposableFunction3;
import app.functions.Function2;

import androidx.compose.foundation.layout.ContextualFlowColumnOverflow;
import androidx.compose.foundation.layout.ContextualFlowRowOverflow;
import androidx.compose.foundation.layout.FlowColumnOverflow;
import androidx.compose.foundation.layout.FlowLayoutOverflowState;
import androidx.compose.foundation.layout.FlowRowOverflow;
import androidx.compose.runtime.Composer;

public final class FlowOverflowContent implements Function2 {
    // Selects which body invoke() runs.
    public final byte $$kind;
    public final ComposableFunction3 content;
    public final FlowLayoutOverflowState state;

    public FlowOverflowContent(FlowLayoutOverflowState flowLayoutOverflowState, ComposableFunction3 composableFunction3, byte b) {
        this.$$kind = b;
        this.state = flowLayoutOverflowState;
        this.content = composableFunction3;
    }

    @Override // app.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ContextualFlowColumnOverflow.Companion companion = null;
        ContextualFlowRowOverflow.Companion rowCompanion = null;
        FlowColumnOverflow.Companion flowColumnCompanion = null;
        FlowRowOverflow.Companion flowRowCompanion = null;
        // Kind 11, and any value outside 0 to 10, falls to the default branch, so any unlisted
        // kind runs the FlowRowOverflow companion's b.
        switch (this.$$kind) {
            case 0:
                // These kinds use the same companion ranges as FlowOverflowStateLambda (0 to 2, 3
                // to 5, 6 to 8, then 9 and up). The method chosen for a given kind differs between
                // the two classes, so a new kind must match both the range and the method.
                return companion.e(this.state, this.content, (Composer) obj, ((Integer) obj2).intValue());
            case 1:
                return companion.c(this.state, this.content, (Composer) obj, ((Integer) obj2).intValue());
            case 2:
                return companion.b(this.state, this.content, (Composer) obj, ((Integer) obj2).intValue());
            case 3:
                return rowCompanion.f(this.state, this.content, (Composer) obj, ((Integer) obj2).intValue());
            case 4:
                return rowCompanion.c(this.state, this.content, (Composer) obj, ((Integer) obj2).intValue());
            case 5:
                return rowCompanion.d(this.state, this.content, (Composer) obj, ((Integer) obj2).intValue());
            case 6:
                return flowColumnCompanion.b(this.state, this.content, (Composer) obj, ((Integer) obj2).intValue());
            case 7:
                return flowColumnCompanion.a(this.state, this.content, (Composer) obj, ((Integer) obj2).intValue());
            case 8:
                return flowColumnCompanion.c(this.state, this.content, (Composer) obj, ((Integer) obj2).intValue());
            case 9:
                return flowRowCompanion.e(this.state, this.content, (Composer) obj, ((Integer) obj2).intValue());
            case 10:
                return flowRowCompanion.c(this.state, this.content, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return flowRowCompanion.b(this.state, this.content, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
