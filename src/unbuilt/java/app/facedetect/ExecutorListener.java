/*
 * Posts work to an executor when a task completes. The constructor used fixes a kind byte that
 * decides which runnable onComplete submits and under what condition. Kinds 0, 2 and 3 test the
 * task's done or canceled state first, while kinds 1 and 4 submit without a check. The success,
 * cancel and failure callbacks each cast the stored listener to ApiClient and forward to it.
 */
package app.facedetect;

import app.camera.executor.DispatchRunnable;
import app.futures.CompletionRunnable;
import app.monitor.ListenerRunnable;

import com.google.mlkit.common.internal.model.zzd;

import java.util.concurrent.Executor;

public final class ExecutorListener implements CompletionListener, TaskListener, SuccessListener, FailureListener {
    /**
     * Set once by the constructor: 0 for a failure listener, 1 for a Callback, 2 for a success
     * listener, 3 for a task listener, 4 for an ApiClient.
     */
    public final byte kind;
    public final Object listener;
    public final Executor executor;
    public final Object lock;

    public ExecutorListener(Executor executor, FailureListener listener) {
        this.kind = (byte) 0;
        this.lock = new Object();
        this.executor = executor;
        this.listener = listener;
    }

    public ExecutorListener(Executor executor, Callback listener) {
        this.kind = (byte) 1;
        this.lock = new Object();
        this.executor = executor;
        this.listener = listener;
    }

    public ExecutorListener(Executor executor, SuccessListener listener) {
        this.kind = (byte) 2;
        this.lock = new Object();
        this.executor = executor;
        this.listener = listener;
    }

    public ExecutorListener(Executor executor, TaskListener listener) {
        this.kind = (byte) 3;
        this.lock = new Object();
        this.executor = executor;
        this.listener = listener;
    }

    /**
     * Only kind 4 shares a caller-supplied lock object instead of creating its own.
     */
    public ExecutorListener(Executor executor, zzd lock, ApiClient listener) {
        this.kind = (byte) 4;
        this.executor = executor;
        this.lock = lock;
        this.listener = listener;
    }

    @Override
    public final void onComplete(TaskResult task) {
        switch (this.kind) {
            case 0:
                // Kind 0 posts only when the task, cast to ApiClient, is done. The empty
                // synchronized block just waits for any current holder of the lock before posting.
                if (((ApiClient) task).done) {
                    synchronized (this.lock) {

                    }
                    this.executor.execute(new DispatchRunnable(this, (byte) 12));
                }
                return;
            case 1:
                synchronized (this.lock) {

                }
                this.executor.execute(new ListenerRunnable(this, false, task, (byte) 3));
                return;
            case 2:
                // Kind 2 posts only for a task that is neither canceled nor done. It skips posting
                // if the listener read under the lock is null.
                if (!task.isCanceled() && !((ApiClient) task).done) {
                    synchronized (this.lock) {
                        if (listener == null) {
                            return;
                        }
                    }
                    this.executor.execute(new CompletionRunnable(this, false, task, (byte) 3));
                }
                return;
            case 3:
                // Kind 3 posts only for canceled tasks.
                if (task.isCanceled()) {
                    synchronized (this.lock) {

                    }
                    this.executor.execute(new ListenerRunnable(this, false, task, (byte) 4));
                }
                return;
            default:
                // Kind 4 lands here and posts with no check on the task.
                CompletionRunnable runnable = new CompletionRunnable(this, false, task, (byte) 4);
                this.executor.execute(runnable);
                return;
        }
    }

    @Override
    public void onSuccess(Object obj) {
        ((ApiClient) this.listener).deliverSuccess(obj);
    }

    @Override
    public void onCancel() {
        ((ApiClient) this.listener).deliverCancel();
    }

    @Override
    public void onFailure(Exception e) {
        ((ApiClient) this.listener).deliverFailure(e);
    }

}
