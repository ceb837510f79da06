package app.ui.dispatch;

import androidx.compose.foundation.ScrollKt;
import androidx.compose.ui.focus.FocusRestorerKt;

import kotlin.jvm.functions.Function0;

// Passes its int to one of two factories, selected by kind.
public final class IntArgSupplier implements Function0 {
    public final byte kind;
    public final int value;

    public IntArgSupplier(int value, byte kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override public final Object invoke() {
        // Only kind 0 reaches ScrollKt.a; every other kind passes value to FocusRestorerKt.a.
        if (kind == 0) { return ScrollKt.a(value); }
        return FocusRestorerKt.a(value);
    }
}
