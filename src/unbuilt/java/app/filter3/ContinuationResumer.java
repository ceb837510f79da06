/*
 * Adapts a cancellable continuation to a one-argument callback, choosing its behavior by the kind
 * byte.
 */
package app.filter3;

import app.async.Incomplete;

public final class ContinuationResumer implements app.functions.ValueCallback {
    public final byte kind;
    public final app.async.CancellableContinuation2 continuation;

    public ContinuationResumer(app.async.CancellableContinuation2 cancellableContinuation2, byte b) {
        this.kind = b;
        this.continuation = cancellableContinuation2;
    }

    public final Object invoke(Object obj) {
        byte b = this.kind;
        app.base.Unit unit = app.base.Unit.INSTANCE;
        app.async.CancellableContinuation2 cancellableContinuation2 = this.continuation;
        switch (b) {
            // Kind 0 resumes with the received value, but only while the continuation is still
            // Incomplete, so a late second call is ignored.
            case 0:
                if (cancellableContinuation2.getState() instanceof Incomplete) {
                    cancellableContinuation2.resumeWith(obj);
                }
                return unit;
            // Any other kind casts the argument to Throwable and resumes with Unit without
            // checking state.
            default:
                Throwable th = (Throwable) obj;
                cancellableContinuation2.resumeWith(unit);
                return unit;
        }
    }
}
