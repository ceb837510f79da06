/*
 * Runs submitted tasks one at a time, in submission order, on top of another Executor. Tasks go
 * into a shared queue guarded by the queue's own lock, and a single DispatchRunnable in mode 1 is
 * submitted to the delegate to drain it. state and counter let execute and the drain loop agree on
 * whether a drain is pending or already running.
 */
package app.camera.executor;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class SequentialExecutor implements Executor {
    public long counter = 0;
    public final Executor delegate;
    public final DispatchRunnable runner;
    // 1 idle, 2 queuing, 3 queued, 4 running
    public int state = 1;
    public final ArrayDeque queue = new ArrayDeque();

    public SequentialExecutor(Executor executor) {
        this.runner = new DispatchRunnable(this, (byte) 1);
        executor.getClass();
        this.delegate = executor;
    }

    @Override
    public final void execute(Runnable runnable) {
        runnable.getClass();
        long startCount;
        GuardedRunnable guardedRunnable;
        synchronized (this.queue) {
            int currentState = this.state;
            // A drain is already scheduled or running and will pick this task up, so no new
            // submission is needed.
            if (currentState == 4 || currentState == 3) {
                this.queue.add(runnable);
                return;
            }
            startCount = this.counter;
            // The mode 0 wrapper adds no behaviour, but it gives this entry its own identity so
            // that removeLastOccurrence below removes exactly this entry.
            guardedRunnable = new GuardedRunnable(runnable, (byte) 0);
            this.queue.add(guardedRunnable);
            this.state = 2;
        }
        try {
            this.delegate.execute(this.runner);
        } catch (RuntimeException | Error e) {
            synchronized (this.queue) {
                int currentState = this.state;
                // On failure, the task is withdrawn only if no drain has taken it yet. A rejected
                // submission is swallowed when a drain already holds the task; any other failure
                // is rethrown.
                boolean removed = (currentState == 1 || currentState == 2) && this.queue.removeLastOccurrence(guardedRunnable);
                if (!(e instanceof RejectedExecutionException) || removed) {
                    throw e;
                }
                return;
            }
        }
        if (this.state == 2) {
            synchronized (this.queue) {
                // Moves to state 3 only if the runner has not started yet. An unchanged counter,
                // for example 5 both before and after submission, shows that no drain has begun
                // since this submission.
                if (this.counter == startCount && this.state == 2) {
                    this.state = 3;
                }
            }
        }
    }
}
