/*
 * Binds a FlowLayoutOverflowState and a FlowLineMeasurePolicy to a one-argument callback that
 * takes a Placeable. invoke passes the state, the policy and that Placeable to the static
 * FlowLayoutOverflowState.b when $$kind is 0, and to a for every other kind, returning whatever
 * that call returns.
 */
package app.layout.adapter;

import app.functions.ValueCallback;

import androidx.compose.foundation.layout.FlowLayoutOverflowState;
import androidx.compose.foundation.layout.FlowLineMeasurePolicy;
import androidx.compose.ui.layout.Placeable;

public final class FlowLineMeasureLambda implements ValueCallback {
    // Selects which body invoke() runs.
    public final byte $$kind;
    public final FlowLineMeasurePolicy policy;
    public final FlowLayoutOverflowState state;

    public FlowLineMeasureLambda(FlowLayoutOverflowState flowLayoutOverflowState, FlowLineMeasurePolicy flowLineMeasurePolicy, byte b) {
        this.$$kind = b;
        this.state = flowLayoutOverflowState;
        this.policy = flowLineMeasurePolicy;
    }

    @Override // app.functions.ValueCallback
    public final Object invoke(Object obj) {
        switch (this.$$kind) {
            case 0:
                // obj is cast to Placeable, so any other non-null type throws ClassCastException.
                return FlowLayoutOverflowState.b(this.state, this.policy, (Placeable) obj);
            default:
                return FlowLayoutOverflowState.a(this.state, this.policy, (Placeable) obj);
        }
    }
}
