/*
 * An ExecutorService that forwards execution and lifecycle calls to a wrapped service.
 * AbstractExecutorService turns each submit into a task through newTaskFor, which always builds a
 * DragEndHandler. The submit overloads hand back that task typed as ExportRequest. close shuts the
 * delegate down and waits until it terminates.
 */
package app.async2;

import app.work.BackgroundTask;

import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.Future;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.TimeUnit;

public class DelegatingExecutorService extends AbstractExecutorService implements AutoCloseable, ExecutorService {
    /**
     * Receives every execute, so all submitted work runs on this service's threads.
     */
    public final ExecutorService delegate;

    public DelegatingExecutorService(ExecutorService executorService) {
        // getClass throws NullPointerException on a null argument, so the delegate is never null.
        executorService.getClass();
        this.delegate = executorService;
    }

    @Override // java.util.concurrent.AbstractExecutorService, java.util.concurrent.ExecutorService
    public final boolean awaitTermination(long timeout, TimeUnit timeUnit) throws InterruptedException {
        return this.delegate.awaitTermination(timeout, timeUnit);
    }

    @Override // java.lang.AutoCloseable
    public final void close() {
        boolean isTerminated;
        // Does nothing if the delegate has already terminated.
        if ((ExecutorService) this != ForkJoinPool.commonPool() && !(isTerminated = isTerminated())) {
            shutdown();
            boolean interrupted = false;
            do {
                try {
                    // Waits in one-day slices until termination. The first interrupt triggers
                    // shutdownNow once, and later interrupts only keep the wait going.
                    isTerminated = awaitTermination(1L, TimeUnit.DAYS);
                } catch (InterruptedException e) {
                    if (!interrupted) {
                        shutdownNow();
                        interrupted = true;
                    }
                }
            } while (!isTerminated);
            // The interrupt swallowed while waiting is restored on the calling thread.
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        this.delegate.execute(runnable);
    }

    @Override // java.util.concurrent.ExecutorService
    public final boolean isShutdown() {
        return this.delegate.isShutdown();
    }

    @Override // java.util.concurrent.ExecutorService
    public final boolean isTerminated() {
        return this.delegate.isTerminated();
    }

    @Override // java.util.concurrent.AbstractExecutorService
    public final RunnableFuture newTaskFor(Runnable runnable, Object value) {
        // The runnable is adapted to a Callable that returns value when it finishes.
        return new DragEndHandler(Executors.callable(runnable, value));
    }

    @Override // java.util.concurrent.ExecutorService
    public final void shutdown() {
        this.delegate.shutdown();
    }

    @Override // java.util.concurrent.ExecutorService
    public final List shutdownNow() {
        return this.delegate.shutdownNow();
    }

    public final ExportRequest submitTask(BackgroundTask backgroundTask) {
        // Submits the background task through the inherited path, so it is wrapped by newTaskFor
        // and run by execute on the delegate.
        return (ExportRequest) super.submit(backgroundTask);
    }

    @Override // java.util.concurrent.ExecutorService
    public final Future submit(Callable callable) {
        return (ExportRequest) super.submit(callable);
    }

    @Override // java.lang.Object
    public final String toString() {
        // Appends the delegate's string in brackets, for example "<this>[<delegate>]".
        return super.toString() + "[" + String.valueOf(this.delegate) + "]";
    }

    @Override // java.util.concurrent.AbstractExecutorService
    public final RunnableFuture newTaskFor(Callable callable) {
        return new DragEndHandler(callable);
    }

    @Override // java.util.concurrent.AbstractExecutorService, java.util.concurrent.ExecutorService
    public final Future submit(Runnable runnable) {
        return (ExportRequest) super.submit(runnable);
    }

    @Override // java.util.concurrent.AbstractExecutorService, java.util.concurrent.ExecutorService
    public final Future submit(Runnable runnable, Object value) {
        return (ExportRequest) super.submit(runnable, value);
    }
}
