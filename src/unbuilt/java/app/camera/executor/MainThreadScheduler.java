/*
 * Provides a single process-wide ScheduledExecutorService backed by a Handler on the main looper;
 * it is created on first use with double-checked locking on the volatile field.
 */
package app.camera.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ScheduledExecutorService;

public abstract class MainThreadScheduler {
    public static volatile HandlerScheduledExecutor scheduler;

    public static ScheduledExecutorService getScheduler() {
        if (scheduler == null) {
            synchronized (MainThreadScheduler.class) {
                if (scheduler == null) {
                    scheduler = new HandlerScheduledExecutor(new Handler(Looper.getMainLooper()));
                }
            }
        }
        return scheduler;
    }
}
