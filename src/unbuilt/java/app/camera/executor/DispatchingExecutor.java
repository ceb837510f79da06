/*
 * Runs tasks on a single maximum-priority background thread, on the main thread through a
 * MainHandler, or on a Handler the caller supplies, depending on mode. The shared instance from
 * getInstance uses the background thread.
 */
package app.camera.executor;

import app.os.MainHandler;
import app.support.ArgumentErrors;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DispatchingExecutor implements Executor {
    public final byte mode;
    public final Object obj;

    public static volatile DispatchingExecutor INSTANCE;

    public DispatchingExecutor(Handler handler) {
        this.mode = (byte) 2;
        // Throws NullPointerException here for a null handler, rather than later in execute.
        handler.getClass();
        this.obj = handler;
    }

    /**
     * Mode 1 binds to the main looper; every other mode gets a single-thread executor whose thread
     * comes from NamedThreadFactory mode 0.
     */
    public DispatchingExecutor(byte mode) {
        this.mode = mode;
        if (mode == 1) {
            MainHandler mainHandler = new MainHandler(Looper.getMainLooper());
            Looper.getMainLooper();
            this.obj = mainHandler;
        } else {
            this.obj = Executors.newSingleThreadExecutor(new NamedThreadFactory((byte) 0));
        }
    }

    public static Executor getInstance() {
        if (INSTANCE == null) {
            synchronized (DispatchingExecutor.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DispatchingExecutor((byte) 0);
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public final void execute(Runnable r) {
        byte mode = this.mode;
        Object obj = this.obj;
        switch (mode) {
            case 0:
                ((ExecutorService) obj).execute(r);
                return;
            case 1:
                ((MainHandler) obj).post(r);
                return;
            default:
                Handler handler = (Handler) this.obj;
                // Throws NullPointerException here for a null task.
                r.getClass();
                // Handler.post returns false when the looper is quitting; that rejection goes to
                // ArgumentErrors.onPostRejected rather than being thrown here.
                if (!handler.post(r)) {
                    ArgumentErrors.onPostRejected(handler);
                    return;
                }
                return;
        }
    }
}
