/*
 * Wraps a Runnable. Mode 0 runs it plainly so its exceptions propagate; any other mode runs it and
 * silently drops any Exception, though Errors still escape.
 */
package app.camera.executor;

public final class GuardedRunnable implements Runnable {
    public final byte mode;
    public final Runnable runnable;

    public GuardedRunnable(Runnable runnable, byte mode) {
        this.mode = mode;
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        Runnable target;
        if (this.mode == 0) {
            target = this.runnable;
        } else {
            try {
                this.runnable.run();
                return;
            } catch (Exception ignored) {
                return;
            }
        }
        target.run();
    }
}
