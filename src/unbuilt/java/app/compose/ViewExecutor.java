/*
 * Makes an AndroidComposeView usable as an Executor. For variant 0, runnables go through a static
 * AndroidComposeView helper. For any other variant they are queued with View.postOnAnimation, so
 * they run later on the view's UI thread rather than on the caller's thread.
 */
package app.compose;

import androidx.compose.ui.platform.AndroidComposeView;

import java.util.concurrent.Executor;

public final class ViewExecutor implements Executor {
    public final AndroidComposeView view;
    // 0: hands the runnable to the view; otherwise posts it on the next animation frame.
    public final byte variant;

    public ViewExecutor(AndroidComposeView view, byte variant) {
        this.variant = variant;
        this.view = view;
    }

    @Override
    public void execute(Runnable runnable) {
        byte variant = this.variant;
        AndroidComposeView view = this.view;
        switch (variant) {
            case 0:
                AndroidComposeView.r(view, runnable);
                return;
            default:
                view.postOnAnimation(runnable);
                return;
        }
    }
}
