/*
 * Zero-argument function that binds one AnchoredDraggableState to one of three static calls,
 * chosen by switching_field.
 */
package app.ui.lambdas;

import androidx.compose.material3.internal.AnchoredDraggableState;

import kotlin.jvm.functions.Function0;

public final class AnchoredDraggableInvoker implements Function0 {
    public final AnchoredDraggableState state;
    public final byte switching_field;
    public AnchoredDraggableInvoker(AnchoredDraggableState state, byte b) {
        this.switching_field = b;

        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        final byte b = this.switching_field;

        final AnchoredDraggableState state = this.state;
        // 0 calls a and 1 calls f; every other byte, including negative ones, calls c. Each call
        // receives the stored state.
        switch (b) {
            case 0:
                return AnchoredDraggableState.a(state);
            case 1:
                return AnchoredDraggableState.f(state);
            default:
                return AnchoredDraggableState.c(state);
        }
    }
}
