/*
 * Adapts an AnchoredDraggableState into a no-argument Function0: invoke passes the held state to
 * one of two static AnchoredDraggableState methods, chosen by the kind byte fixed at construction.
 */
package app.compose.functions;

import androidx.compose.foundation.gestures.AnchoredDraggableState;

import kotlin.jvm.functions.Function0;

public final class AnchoredDraggableStateSupplier implements Function0 {
    public final byte kind;
    public final AnchoredDraggableState state;

    public AnchoredDraggableStateSupplier(AnchoredDraggableState state, byte kind) {
        this.kind = kind;
        this.state = state;
    }

    public Object invoke() {
        switch (kind) {
            case 0:
                return AnchoredDraggableState.a(state);
            // Any kind other than 0, including negative bytes, takes this branch.
            default:
                return AnchoredDraggableState.d(state);
        }
    }
}
