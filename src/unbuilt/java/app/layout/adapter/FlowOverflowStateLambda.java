/*
 * Binds a composable content block to a one-argument callback that takes a
 * FlowLayoutOverflowState, routing by $$kind to one of four overflow companions. Kinds 0 to 2 go
 * to ContextualFlowColumnOverflow, 3 to 5 to ContextualFlowRowOverflow, 6 to 8 to
 * FlowColumnOverflow, and 9, 10 and any other value to FlowRowOverflow. Each target receives the
 * content first and the state second.
 */
package app.layout.adapter;

import app.functions.ComposableFunction3;
import app.functions.ValueCallback;

import androidx.compose.foundation.layout.ContextualFlowColumnOverflow;
import androidx.compose.foundation.layout.ContextualFlowRowOverflow;
import androidx.compose.foundation.layout.FlowColumnOverflow;
import androidx.compose.foundation.layout.FlowLayoutOverflowState;
import androidx.compose.foundation.layout.FlowRowOverflow;

public final class FlowOverflowStateLambda implements ValueCallback {
    // Selects which body invoke() runs.
    public final byte $$kind;
    public final ComposableFunction3 content;

    public FlowOverflowStateLambda(ComposableFunction3 composableFunction3, byte b) {
        this.$$kind = b;
        this.content = composableFunction3;
    }

    @Override // app.functions.ValueCallback
    public final Object invoke(Object obj) {
        ContextualFlowColumnOverflow.Companion companion = null;
        ContextualFlowRowOverflow.Companion rowCompanion = null;
        FlowColumnOverflow.Companion flowColumnCompanion = null;
        FlowRowOverflow.Companion flowRowCompanion = null;
        // The content is captured at construction while the state arrives with each call, so one
        // instance can be applied to several states. obj is cast to FlowLayoutOverflowState, and
        // any other non-null type throws ClassCastException.
        switch (this.$$kind) {
            case 0:
                return companion.a(this.content, (FlowLayoutOverflowState) obj);
            case 1:
                return companion.d(this.content, (FlowLayoutOverflowState) obj);
            case 2:
                return companion.f(this.content, (FlowLayoutOverflowState) obj);
            case 3:
                return rowCompanion.b(this.content, (FlowLayoutOverflowState) obj);
            case 4:
                return rowCompanion.e(this.content, (FlowLayoutOverflowState) obj);
            case 5:
                return rowCompanion.a(this.content, (FlowLayoutOverflowState) obj);
            case 6:
                return flowColumnCompanion.e(this.content, (FlowLayoutOverflowState) obj);
            case 7:
                return flowColumnCompanion.f(this.content, (FlowLayoutOverflowState) obj);
            case 8:
                return flowColumnCompanion.d(this.content, (FlowLayoutOverflowState) obj);
            case 9:
                return flowRowCompanion.f(this.content, (FlowLayoutOverflowState) obj);
            case 10:
                return flowRowCompanion.a(this.content, (FlowLayoutOverflowState) obj);
            // Kind 11 and every value outside 0 to 10 land here.
            default:
                return flowRowCompanion.d(this.content, (FlowLayoutOverflowState) obj);
        }
    }
}
