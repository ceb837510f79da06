/*
 * Bridges ML Kit task callbacks and HTTP callbacks to one cancellable continuation, resuming it
 * with a Failure or a response.
 */
package app.filter3;

import app.async.Incomplete;
import app.http.HttpResponse;

import java.io.IOException;

public final class TaskContinuationListener implements app.listeners.CancelListener, app.facedetect.FailureListener, app.http.HttpCallback {
    public final app.async.CancellableContinuation2 continuation;

    public TaskContinuationListener(app.async.CancellableContinuation2 cancellableContinuation2) {
        this.continuation = cancellableContinuation2;
    }

    public void onCanceled() {
        app.async.CancellableContinuation2 cancellableContinuation2 = this.continuation;
        // Resumes only while still Incomplete, so a cancel after completion is ignored.
        if (cancellableContinuation2.getState() instanceof Incomplete) {
            IllegalStateException illegalStateException = new IllegalStateException("ML Kit task was cancelled");
            cancellableContinuation2.resumeWith(new app.base.Failure(illegalStateException));
        }
    }

    public void onFailure(Exception exc) {
        app.async.CancellableContinuation2 cancellableContinuation2 = this.continuation;
        // The same Incomplete guard keeps a late failure from resuming twice.
        if (cancellableContinuation2.getState() instanceof Incomplete) {
            cancellableContinuation2.resumeWith(new app.base.Failure(exc));
        }
    }

    public void onResponse(app.http.HttpCall call, HttpResponse response) {
        // Resumes with the response, passing IgnoreErrorsFunction3 as the second argument.
        this.continuation.resume(response, app.flow.IgnoreErrorsFunction3.INSTANCE);
    }

    public void onFailure(app.http.HttpCall call, IOException iOException) {
        // Unlike the ML Kit callbacks, this path resumes with the IOException failure without
        // checking state.
        app.base.Failure failure = new app.base.Failure(iOException);
        this.continuation.resumeWith(failure);
    }
}
