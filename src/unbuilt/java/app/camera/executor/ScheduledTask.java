/*
 * Represents a one-shot delayed task for a Handler-backed scheduler as a RunnableScheduledFuture.
 * Running it calls the callable at most once for each completer found in pending and pushes the
 * result or exception into that completer. get, isDone, cancel and isCancelled all go to the
 * AdapterFuture built in the constructor or to its delegate. Ordering and delay come from
 * triggerTime, measured against the wall clock.
 */
package app.camera.executor;

import app.camera.Args;
import app.concurrent.AdapterFuture;
import app.concurrent.FutureCompleter;
import app.util.FutureAdapters;

import android.os.Handler;

import java.util.concurrent.Callable;
import java.util.concurrent.Delayed;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

public final class ScheduledTask implements RunnableScheduledFuture {
    public final Callable callable;
    public final AdapterFuture future;
    /**
     * Holds the completer until someone claims it. getAndSet(null) here and in DispatchRunnable
     * mode 0 means only one side can take it.
     */
    public final AtomicReference pending = new AtomicReference((Object) null);
    /**
     * An absolute time on the System.currentTimeMillis clock, not a delay.
     */
    public final long triggerTime;

    public ScheduledTask(Handler handler, long triggerTime, Callable callable) {
        this.triggerTime = triggerTime;
        this.callable = callable;
        this.future = FutureAdapters.createFuture(new Args(this, handler, callable, (byte) 7));
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        return this.future.cancel(mayInterruptIfRunning);
    }

    @Override
    public final int compareTo(Object other) {
        Delayed delayed = (Delayed) other;
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        return Long.compare(getDelay(timeUnit), delayed.getDelay(timeUnit));
    }

    @Override
    public final Object get() throws InterruptedException, ExecutionException {
        return this.future.delegate.get();
    }

    @Override
    public final long getDelay(TimeUnit timeUnit) {
        // Remaining time, which turns negative once the task is due. For example, a triggerTime
        // 1500 ms ahead gives 1 for SECONDS, because convert truncates.
        return timeUnit.convert(this.triggerTime - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
    }

    @Override
    public final boolean isCancelled() {
        return this.future.isCancelled();
    }

    @Override
    public final boolean isDone() {
        return this.future.delegate.isDone();
    }

    @Override
    public final boolean isPeriodic() {
        return false;
    }

    @Override
    public final void run() {
        FutureCompleter completer = (FutureCompleter) this.pending.getAndSet((Object) null);
        if (completer != null) {
            try {
                completer.set(this.callable.call());
            } catch (Exception e) {
                completer.setException(e);
            }
        }
    }

    @Override
    public final Object get(long timeout, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.future.delegate.get(timeout, timeUnit);
    }
}
