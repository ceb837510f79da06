/*
 * Turns one AndroidComposeView into a Runnable, so a task on that view can be scheduled wherever a
 * Runnable is accepted. The variant picks the task: 0 and 1 call static helpers on
 * AndroidComposeView, while 2 and any other value call helpers on its Companion, each with the
 * view as the only argument.
 */
package app.compose;

import androidx.compose.ui.platform.AndroidComposeView;

public final class ComposeViewRunnable implements Runnable {
    public final AndroidComposeView view;
    // Selects which view task is run.
    public final byte variant;

    public ComposeViewRunnable(AndroidComposeView view, byte variant) {
        this.variant = variant;
        this.view = view;
    }

    @Override
    public void run() {
        byte variant = this.variant;
        AndroidComposeView view = this.view;
        switch (variant) {
            case 0:
                AndroidComposeView.n(view);
                return;
            case 1:
                AndroidComposeView.u(view);
                return;
            case 2:
                AndroidComposeView.Companion.b(view);
                return;
            default:
                AndroidComposeView.Companion.c(view);
                return;
        }
    }
}
