/*
 * Stores the arguments of a ContextMenuAreaKt call and replays them when invoked with a Composer
 * and an int. A variant byte supplied by the caller chooses between two entry points.
 */
package app.compose.lambdas;

import app.functions.Function2;
import app.functions.ValueCallback;

import androidx.compose.foundation.contextmenu.ContextMenuAreaKt;
import androidx.compose.foundation.contextmenu.ContextMenuState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;

public final class ContextMenuAreaCall implements Function2 {
    /**
     * 0 routes to ContextMenuAreaKt.d. Any other value, not just 1, routes to ContextMenuAreaKt.b
     * with the same arguments in the same order.
     */
    public final byte variant;
    public final ContextMenuState state;
    public final Function0 function;
    public final Modifier modifier;
    public final ValueCallback content;
    public final int changed;
    public final int changed1;

    public ContextMenuAreaCall(ContextMenuState state, Function0 function, Modifier modifier, ValueCallback content, int changed, int changed1, byte variant) {
        this.variant = variant;
        this.state = state;
        this.function = function;
        this.modifier = modifier;
        this.content = content;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p2 must be a non-null Integer, since a null throws NullPointerException on unboxing.
        Composer composer = (Composer) p1;
        int flags = (Integer) p2;
        switch (this.variant) {
            case 0:
                return ContextMenuAreaKt.d(this.state, this.function, this.modifier, this.content, this.changed, this.changed1, composer, flags);
            default:
                return ContextMenuAreaKt.b(this.state, this.function, this.modifier, this.content, this.changed, this.changed1, composer, flags);
        }
    }
}
