/*
 * A one-argument function that combines a stored MutableWindowInsets and WindowInsets with the
 * WindowInsets passed to invoke. It delegates to ScaffoldKt.b for kind 0, SearchBarKt.h for kind 1
 * and SearchBarKt.q for any other kind, and the kind comes from the caller without being checked.
 */
package app.ui.compose2;

import a.xc.b;

import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.material3.ScaffoldKt;
import androidx.compose.material3.SearchBarKt;
import androidx.compose.material3.internal.MutableWindowInsets;

public final class InsetsLambda implements b {
    public final byte kind;
    public final MutableWindowInsets mutableInsets;
    public final WindowInsets insets;

    public InsetsLambda(MutableWindowInsets mutableInsets, WindowInsets insets, byte kind) {
        this.kind = kind;
        this.mutableInsets = mutableInsets;
        this.insets = insets;
    }

    @Override
    public final Object invoke(final Object p1) {
        switch (this.kind) {
            case 0 : {
                return ScaffoldKt.b(this.mutableInsets, this.insets, (WindowInsets)p1);
            }
            case 1 : {
                return SearchBarKt.h(this.mutableInsets, this.insets, (WindowInsets)p1);
            }
            default : {
                return SearchBarKt.q(this.mutableInsets, this.insets, (WindowInsets)p1);
            }
        }
    }
}
