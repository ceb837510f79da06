/*
 * Binds one SeekableTransitionState so it can be used as a one-argument callback taking a Long.
 * Kind 0 routes the state and the value to SeekableTransitionState.c; every other kind routes them
 * to b.
 */
package app.actions;

import androidx.compose.animation.core.SeekableTransitionState;

import app.functions.ValueCallback;

public final class SeekableStateLambda implements ValueCallback {
    public final byte kind;
    public final SeekableTransitionState state;

    public SeekableStateLambda(SeekableTransitionState seekableTransitionState, byte b) {
        this.kind = b;
        this.state = seekableTransitionState;
    }

    @Override
    public final Object invoke(Object obj) {
        byte kind = this.kind;
        SeekableTransitionState state = this.state;
        // The argument must be a Long or null; any other type throws ClassCastException before
        // either call runs.
        Long l = (Long) obj;
        return switch (kind) {
            case 0 -> SeekableTransitionState.c(state, l);
            default -> SeekableTransitionState.b(state, l);
        };
    }
}
