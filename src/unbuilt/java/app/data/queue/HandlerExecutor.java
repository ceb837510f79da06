/*
 * Implements Executor in two modes chosen by kind. Kinds 0 and 1 post each runnable to an Android
 * Handler and report a rejected post through ArgumentErrors.postFailed. Kind 2, which the
 * no-argument constructor sets, runs each runnable on a fixed pool of two threads from
 * PoolThreadFactory.
 */
package app.data.queue;

import app.core.PoolThreadFactory;
import app.errors.ArgumentErrors;

import android.os.Handler;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class HandlerExecutor implements Executor {
    /**
     * Static and volatile, so a reference written by one thread is seen by other threads without
     * locking.
     */
    public static volatile HandlerExecutor instance;
    public final byte kind;
    public final Object target;

    public HandlerExecutor(Handler handler, byte b) {
        this.kind = b;
        switch (b) {
            case 1:
                this.target = handler;
                return;
            // Every kind except 1 null-checks the handler through getClass, which throws
            // NullPointerException on null.
            default:
                handler.getClass();
                this.target = handler;
                return;
        }
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        switch (this.kind) {
            case 0:
                runnable.getClass();
                Handler handler = (Handler) this.target;
                // Handler.post returns false when the message could not be queued, usually because
                // its Looper is quitting; in that case the runnable never runs.
                if (handler.post(runnable)) {
                    return;
                }
                ArgumentErrors.postFailed(handler);
                return;
            case 1:
                Handler handler2 = (Handler) this.target;
                runnable.getClass();
                if (handler2.post(runnable)) {
                    return;
                }
                ArgumentErrors.postFailed(handler2);
                return;
            default:
                ((ExecutorService) this.target).execute(runnable);
                return;
        }
    }

    public HandlerExecutor() {
        this.kind = 2;
        this.target = Executors.newFixedThreadPool(2, new PoolThreadFactory((byte) 1));
    }
}
