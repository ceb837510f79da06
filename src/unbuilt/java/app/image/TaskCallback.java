/*
 * Bridges task callbacks and HTTP callbacks into one suspended continuation. Task cancellation and
 * task failure resume it with an exception wrapped in a.jc.l, but only while it is still active.
 * HTTP responses and HTTP failures resume it without that check.
 */
package app.image;

import a.ge.e0;
import app.studio.chain.c0;
import app.network.EmptyCallback;

import java.io.IOException;

public final class TaskCallback implements a.ka.f, a.ka.d, a.ge.q {
    public final a.nd.l continuation;

    public TaskCallback(a.nd.l cancellableContinuation) {
        this.continuation = cancellableContinuation;
    }

    // Called when the task has been cancelled.
    @Override
    public void f() {
        if (this.continuation.t() instanceof c0) {
            this.continuation.resumeWith(new a.jc.l(new IllegalStateException("ML Kit task was cancelled")));
        }
    }

    @Override
    public void onFailure(Exception exc) {
        if (this.continuation.t() instanceof c0) {
            this.continuation.resumeWith(new a.jc.l(exc));
        }
    }

    @Override
    public void onResponse(a.ge.p httpCall, e0 httpResponse) {
        // A response is handed over together with EmptyCallback.INSTANCE, unlike the other paths,
        // which all go through resumeWith.
        this.continuation.a(httpResponse, EmptyCallback.INSTANCE);
    }

    @Override
    public void onFailure(a.ge.p httpCall, IOException iOException) {
        // Unlike the task failure path above, this does not check whether the continuation is
        // still active before resuming it.
        this.continuation.resumeWith(new a.jc.l(iOException));
    }
}
