/*
 * Stops an Android HandlerThread's looper when run, in one of two ways picked by mode. Mode 0
 * quits at once and then waits up to a second for the thread to end; any other mode calls
 * quitSafely instead. Any Throwable raised is rethrown unchecked through sneakyThrow, so run can
 * pass on the InterruptedException that join may throw.
 */
package app.capture;

import android.os.HandlerThread;

public final class ThreadQuitter implements Runnable {
    public final byte mode;
    public final HandlerThread thread;

    public ThreadQuitter(HandlerThread thread, byte mode) {
        this.mode = mode;
        this.thread = thread;
    }

    @Override
    public final void run() {
        try {
            switch (this.mode) {
                case 0: {
                        HandlerThread thread = this.thread;
                        thread.quit();
                        // join can return before the thread has ended if the 1000 ms wait runs
                        // out; run does not check which happened.
                        thread.join(1000);
                    break;
                }
                default: {
                        // quitSafely lets messages that are already due be handled before the
                        // looper stops, and it does not wait for the thread.
                        this.thread.quitSafely();
                    break;
                }
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because T is erased, the cast is not checked at runtime, so the original throwable is
        // thrown unchanged.
        throw (T) thrown;
    }
}
