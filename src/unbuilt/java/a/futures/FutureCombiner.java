/*
 * Combines a list of input futures into one future whose value is a list of their results in input
 * order. The constructor builds the delegate future through CompletableFutures.create with a
 * resolver bound to this object. It hooks a cleanup runnable onto the delegate and attaches to
 * each input a FutureCompletionListener carrying that input's index, run on the given dispatcher.
 * Cancellation, status and timed get forward to the delegate; the untimed get first waits on the
 * inputs themselves.
 */
package a.futures;

import app.async.CaptureParams;
import app.camera.CameraDispatcher;
import app.concurrent.CancellableContinuation;
import app.concurrent.ResolvableFuture;
import app.camera.executor.DirectExecutor;
import app.camera.executor.DispatchRunnable;
import app.util.CompletableFutures;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

public final class FutureCombiner implements CaptureParams {
    public final ResolvableFuture delegate;
    public ArrayList futures;
    public final boolean allMustSucceed;
    public ArrayList results;
    public final AtomicInteger remaining;
    public CancellableContinuation completer;

    public FutureCombiner(ArrayList inputFutures,
                          boolean flagAllMustSucceed,
                          DirectExecutor dispatcher) {
        this.futures = inputFutures;
        // The argument is only an initial capacity, so the list starts empty until the slots below
        // are added.
        this.results = new ArrayList(inputFutures.size());
        this.allMustSucceed = flagAllMustSucceed;
        // Starts at the input count, one per input future.
        this.remaining = new AtomicInteger(this.futures.size());
        CameraDispatcher resolver = new CameraDispatcher(this, (byte) 23);
        this.delegate = CompletableFutures.create(resolver);
        DispatchRunnable cleanup = new DispatchRunnable(this, (byte) 3);
        addListener(DirectExecutor.getInstance(), cleanup);
        // With no inputs the delegate is completed at once with an empty list, so completer must
        // already be set by this point.
        if (this.futures.isEmpty()) {
            this.completer.complete(new ArrayList(this.results));
        } else {
            // One null slot per input keeps results.size() equal to futures.size(); with three
            // inputs the list becomes [null, null, null].
            int idx = 0;
            while (idx < this.futures.size()) {
                this.results.add(null);
                idx++;
            }
            for (int i = 0; i < this.futures.size(); i++) {
                CaptureParams future = (CaptureParams) this.futures.get(i);
                future.addListener(dispatcher, new FutureCompletionListener(this, i, future));
            }
        }
    }

    @Override
    public final void addListener(Executor executor, Runnable runnable) {
        this.delegate.future.addListener(executor, runnable);
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        // The field is read once into a local and null-checked because it is public and not final.
        ArrayList futures = this.futures;
        if (futures != null) {
            int size = futures.size();
            for (int i = 0; i < size; i++) {
                ((CaptureParams) futures.get(i)).cancel(mayInterruptIfRunning);
            }
        }
        // Inputs are cancelled before the delegate, but the return value reports only the
        // delegate's outcome.
        return this.delegate.cancel(mayInterruptIfRunning);
    }

    @Override
    public final Object get() {
        try {
            // Waits on each input; when all must succeed, the first failure ends the wait.
            ArrayList iterList = this.futures;
            // Waiting on inputs is skipped when the delegate is already done.
            if (iterList != null && !isDone()) {
                int size = iterList.size();
                outerLoop:
                for (int i = 0; i < size; i++) {
                    CaptureParams future = (CaptureParams) iterList.get(i);
                    while (!future.isDone()) {
                        try {
                            future.get();
                        } catch (Error | InterruptedException err) {
                            throw err;
                        } catch (Throwable err) {
                            // Errors and interrupts propagate; other failures are swallowed, and
                            // with allMustSucceed both loops stop so the delegate's outcome
                            // decides what get returns or throws.
                            if (this.allMustSucceed) {
                                break outerLoop;
                            }
                        }
                    }
                }
            }
            Object res = this.delegate.future.get();
            return (List) res;
        } catch (Throwable thrown) {
            // Anything caught, including checked exceptions from the delegate, is rethrown
            // unchanged through sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final boolean isCancelled() {
        return this.delegate.isCancelled();
    }

    @Override
    public final boolean isDone() {
        return this.delegate.future.isDone();
    }

    @Override
    public final Object get(long timeout, TimeUnit unit)
            throws InterruptedException, TimeoutException {

        // Unlike get(), this waits only on the delegate, not on each input.
        Object obj = this.delegate.future.get(timeout, unit);
        return (List) obj;
    }

    // Rethrows any throwable without declaring checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
