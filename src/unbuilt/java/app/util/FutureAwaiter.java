package app.util;

import app.capture.CaptureParams;
import app.continuations.SuspendLambda;
import app.coroutines.CancellableContinuation2;
import app.futures.DirectExecutor;
import app.futures.FutureCallback;
import app.futures.FutureResults;
import app.handlers.CancelHandler;
import java.util.concurrent.ExecutionException;

/** Suspending access to the result of a {@link CaptureParams} future. */
public abstract class FutureAwaiter {
    /**
     * Returns the future's result at once when it is done, otherwise suspends until it completes.
     *
     * @param future the future supplying the value
     * @param continuation the continuation to resume
     * @return the result, or the continuation's suspension result
     */
    public static final Object await(CaptureParams future, SuspendLambda continuation) {
        try {
            try {
                // Never runs; it keeps the catch of the checked ExecutionException legal under
                // Java's rules.
                if (false) {
                    throw (ExecutionException) null;
                }
                if (future.isDone()) {
                    return FutureResults.result(future);
                }
            } catch (ExecutionException e) {
                // Rethrow the underlying failure rather than its wrapper. A null cause becomes a
                // NullPointerException here.
                Throwable cause = e.getCause();
                cause.getClass();
                throw cause;
            }
            CancellableContinuation2 cancellable = new CancellableContinuation2(1, LookBinder.bind(continuation));
            // The continuation is initialized before the listener is added, since the future may
            // complete at any point after the isDone check.
            cancellable.initialize();
            FutureCallback listener = new FutureCallback(future, cancellable);

            future.addListener(DirectExecutor.INSTANCE, listener);

            cancellable.invokeOnCancellation(new CancelHandler(future, (byte) 3));
            return cancellable.getResult();
        } catch (Throwable thrown) {
            // Every throwable, checked ones included, leaves as is without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes this cast unchecked, so a checked throwable passes through undeclared.
        throw (T) thrown;
    }
}
