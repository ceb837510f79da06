/*
 * Holds a ScrollState and a byte, so that one of two static ScrollState helpers can run later as a
 * no-argument callback.
 */
package app.ui.dispatch;

import androidx.compose.foundation.ScrollState;

import kotlin.jvm.functions.Function0;

// Reads one of two ScrollState flags, selected by kind.
public final class ScrollFlagSupplier implements Function0 {
    public final byte kind;
    public final ScrollState state;

    public ScrollFlagSupplier(ScrollState state, byte kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override public final Object invoke() {
        if (kind == 0) { return ScrollState.c(state); }
        // Any kind but 0 runs a.
        return ScrollState.a(state);
    }
}
