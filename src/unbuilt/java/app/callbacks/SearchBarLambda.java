/*
 * A one-argument b callback that takes a SemanticsPropertyReceiver and forwards the stored label,
 * enabled flag and placeholder, with that receiver last, to SearchBarDefaults.c when variant is 0
 * and to SearchBarDefaults.g otherwise.
 */
package app.callbacks;

import a.yc.b;

import androidx.compose.material3.SearchBarDefaults;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

public final class SearchBarLambda implements b {
    public final String label;
    public final boolean enabled;
    public final String placeholder;
    public final byte variant;

    public SearchBarLambda(String label, boolean enabled, String placeholder, byte variant) {
        this.variant = variant;
        this.label = label;
        this.enabled = enabled;
        this.placeholder = placeholder;
    }

    @Override
    public Object invoke(Object semanticsPropertyReceiver) {
        switch (this.variant) {
            case 0:
                // The cast is unchecked, so an argument that is not a SemanticsPropertyReceiver
                // throws ClassCastException before any call.
                SemanticsPropertyReceiver p = (SemanticsPropertyReceiver) semanticsPropertyReceiver;
                return SearchBarDefaults.c(label, enabled, placeholder, p);
            default:
                SemanticsPropertyReceiver p0 = (SemanticsPropertyReceiver) semanticsPropertyReceiver;
                return SearchBarDefaults.g(label, enabled, placeholder, p0);
        }
    }
}
