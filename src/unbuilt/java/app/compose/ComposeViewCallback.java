/*
 * Wraps one AndroidComposeView as a ValueCallback whose invoke forwards the view and the argument
 * to a static helper chosen by the variant byte. Variants 0 to 2 go to AndroidComposeView helpers
 * taking a CoroutineScope, a Function0 and a FocusDirection. Variant 3 and any other value go to
 * ComposeViewContext helpers taking a CompositionLocalAccessorScope.
 */
package app.compose;

import app.coroutines.CoroutineScope;
import app.functions.ValueCallback;

import androidx.compose.runtime.CompositionLocalAccessorScope;
import androidx.compose.ui.focus.FocusDirection;
import androidx.compose.ui.platform.AndroidComposeView;
import androidx.compose.ui.platform.ComposeViewContext;

import kotlin.jvm.functions.Function0;

public final class ComposeViewCallback implements ValueCallback {
    public final AndroidComposeView view;
    // Selects which view callback is called.
    public final byte variant;

    public ComposeViewCallback(AndroidComposeView view, byte variant) {
        this.variant = variant;
        this.view = view;
    }

    @Override
    public Object invoke(Object argument) {
        byte variant = this.variant;
        AndroidComposeView view = this.view;
        switch (variant) {
            case 0:
                return AndroidComposeView.m(view, (CoroutineScope) argument);
            case 1:
                return AndroidComposeView.w(view, (Function0) argument);
            case 2:
                return AndroidComposeView.h(view, (FocusDirection) argument);
            case 3:
                return ComposeViewContext.f(view, (CompositionLocalAccessorScope) argument);
            default:
                // Every variant above 3, and any negative byte, lands here.
                return ComposeViewContext.c(view, (CompositionLocalAccessorScope) argument);
        }
    }
}
