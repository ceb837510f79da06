/*
 * Exposes one AndroidComposeView through the no-argument Function0 interface, returning the result
 * of a static AndroidComposeView helper picked by the variant byte. Variant 4 and any other
 * unmatched value, including negatives, use the last helper. Nothing is cached, so each invoke
 * calls the helper again.
 */
package app.compose;

import androidx.compose.ui.platform.AndroidComposeView;

import kotlin.jvm.functions.Function0;

public final class ComposeViewSupplier implements Function0 {
    public final AndroidComposeView view;
    // Selects which view value is read.
    public final byte variant;

    public ComposeViewSupplier(AndroidComposeView view, byte variant) {
        this.variant = variant;
        this.view = view;
    }

    @Override
    public Object invoke() {
        byte variant = this.variant;
        AndroidComposeView view = this.view;
        switch (variant) {
            case 0:
                return AndroidComposeView.k(view);
            case 1:
                return AndroidComposeView.a(view);
            case 2:
                return AndroidComposeView.e(view);
            case 3:
                return AndroidComposeView.b(view);
            default:
                return AndroidComposeView.q(view);
        }
    }
}
