/*
 * Stand-in for Play services' TaskCompletionSource (see Task): the task it holds completes once,
 * with a result or an exception, and then tells its listeners on their executors.
 */
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class TaskCompletionSource<T> {
    private final Held task = new Held();

    /**
     * This stub ignores the token, so the task is never cancelled; in Play services cancelling the
     * token cancels it.
     */
    public TaskCompletionSource(CancellationToken token) {
    }

    public Task<T> getTask() {
        return task;
    }

    public void setResult(T result) {
        task.complete(result, null);
    }

    public void setException(Exception exception) {
        task.complete(null, exception);
    }

    private final class Held extends Task<T> {
        private boolean complete;
        private T result;
        private Exception exception;
        private final List<Runnable> waiting = new ArrayList<>();

        synchronized void complete(T value, Exception failure) {
            if (complete) throw new IllegalStateException("Task is already complete");
            complete = true;
            result = value;
            exception = failure;
            for (Runnable r : waiting) r.run();
            waiting.clear();
        }

        @Override public synchronized boolean isComplete() { return complete; }

        @Override public boolean isCanceled() { return false; }

        /**
         * Before completion this stub returns null; Play services throws IllegalStateException.
         */
        @Override public synchronized T getResult() {
            if (exception != null) throw new RuntimeExecutionException(exception);
            return result;
        }

        @Override public synchronized Exception getException() { return exception; }

        @Override public synchronized Task<T> addOnCompleteListener(Executor executor, OnCompleteListener<T> listener) {
            Runnable call = () -> executor.execute(() -> listener.onComplete(this));
            if (complete) call.run(); else waiting.add(call);
            return this;
        }
    }
}
