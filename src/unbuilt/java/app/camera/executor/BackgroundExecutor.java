/*
 * Sends each task to one of three places, chosen by mode: a pool of two threads, an Android
 * Handler, or another Executor. Tasks given to another Executor are wrapped so that any Exception
 * they throw is swallowed. The shared instance from getInstance is created lazily and uses the
 * thread pool.
 */
package app.camera.executor;

import app.threading.PoolThreadFactory;

import android.os.Handler;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackgroundExecutor implements Executor {
    /**
     * Picks the branch in execute, and obj must match it: an ExecutorService for 0, a Handler for
     * 1, and an Executor for any other value, or execute throws ClassCastException.
     */
    public final byte mode;
    public final Object obj;

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile BackgroundExecutor INSTANCE;

    public BackgroundExecutor() {
        this.mode = (byte) 0;
        this.obj = Executors.newFixedThreadPool(2, new PoolThreadFactory((byte) 2));
    }

    public BackgroundExecutor(Object obj, byte mode) {
        this.mode = mode;
        this.obj = obj;
    }

    public static Executor getInstance() {
        if (INSTANCE == null) {
            synchronized (BackgroundExecutor.class) {
                if (INSTANCE == null) {
                    INSTANCE = new BackgroundExecutor();
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public final void execute(Runnable runnable) {
        byte mode = this.mode;
        Object obj = this.obj;
        switch (mode) {
            case 0:
                ((ExecutorService) obj).execute(runnable);
                return;
            case 1:
                ((Handler) obj).post(runnable);
                return;
            default:
                ((Executor) obj).execute(new GuardedRunnable(runnable, (byte) 1));
                return;
        }
    }
}
