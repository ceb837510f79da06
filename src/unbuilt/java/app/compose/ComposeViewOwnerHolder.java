/*
 * Carries one AbstractComposeView as a ViewOwnerListener, storing it in a final field and adding
 * no methods.
 */
package app.compose;

import app.view.ViewOwnerListener;

import androidx.compose.ui.platform.AbstractComposeView;

public final class ComposeViewOwnerHolder implements ViewOwnerListener {
    public final AbstractComposeView view;

    public ComposeViewOwnerHolder(AbstractComposeView view) {
        this.view = view;
    }
}
