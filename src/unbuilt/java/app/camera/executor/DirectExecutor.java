/*
 * Runs each task either inline on the caller's thread or on a new thread, depending on mode; the
 * shared instance runs tasks inline.
 */
package app.camera.executor;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {
    public static volatile DirectExecutor INSTANCE;
    public final byte mode;

    public DirectExecutor(byte mode) {
        this.mode = mode;
    }

    public static DirectExecutor getInstance() {
        if (INSTANCE == null) {
            synchronized (DirectExecutor.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DirectExecutor((byte) 0);
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public final void execute(Runnable r) {
        // Modes 0 and 1 both run the task synchronously, so its exceptions reach the caller; any
        // other mode starts a new Thread for every call.
        switch (mode) {
            case 0:
                r.run();
                return;
            case 1:
                r.run();
                return;
            default:
                new Thread(r).start();
                return;
        }
    }
}
