/*
 * Packages a view, its ComposeViewContext and a content function into a Function2 that a composer
 * can call later with itself and an integer flags value. The variant picks one of two static
 * ComposeViewContext helpers. Both receive the same five arguments, so only the chosen helper
 * differs.
 */
package app.compose;

import app.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.platform.AndroidComposeView;
import androidx.compose.ui.platform.ComposeViewContext;

public final class ComposeViewContent implements Function2 {
    public final AndroidComposeView view;
    public final ComposeViewContext context;
    public final Function2 content;
    // Selects which composable is called.
    public final byte variant;

    public ComposeViewContent(AndroidComposeView view, ComposeViewContext context, Function2 content, byte variant) {
        this.variant = variant;
        this.view = view;
        this.context = context;
        this.content = content;
    }

    @Override
    public Object invoke(Object composer, Object flags) {
        byte variant = this.variant;
        Function2 content = this.content;
        ComposeViewContext context = this.context;
        AndroidComposeView view = this.view;
        switch (variant) {
            case 0:
                // The flags argument must be a non-null Integer: unboxing null throws
                // NullPointerException, and any other type throws ClassCastException.
                return ComposeViewContext.d(view, context, content, (Composer) composer, ((Integer) flags).intValue());
            default:
                return ComposeViewContext.a(view, context, content, (Composer) composer, ((Integer) flags).intValue());
        }
    }
}
