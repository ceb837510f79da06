/*
 * Wraps a Function0 and an enabled flag as a no-argument callback whose behaviour depends on a
 * variant byte supplied by the caller.
 */
package app.compose.lambdas;

import androidx.compose.foundation.contextmenu.ContextMenuUiKt;

import kotlin.jvm.functions.Function0;

public final class ContextMenuToggleAction implements Function0 {
    /**
     * 0 delegates to ContextMenuUiKt.d with the flag and the function. Every other value takes the
     * inline branch in invoke.
     */
    public final byte variant;
    public final boolean enabled;
    public final Function0 function;

    public ContextMenuToggleAction(boolean enabled, Function0 function, byte variant) {
        this.variant = variant;
        this.enabled = enabled;
        this.function = function;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return ContextMenuUiKt.d(this.enabled, this.function);
            default:
                // Runs the action only when enabled and reports whether it ran
                boolean handled;
                // With enabled false the wrapped function is never called in this branch.
                if (this.enabled) {
                    this.function.invoke();
                    handled = true;
                } else {
                    handled = false;
                }
                return Boolean.valueOf(handled);
        }
    }
}
