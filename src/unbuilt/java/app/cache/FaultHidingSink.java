/*
 * Sink wrapper that turns IOExceptions from write, flush and close into a call to onError and a
 * lasting hasErrors flag instead of throwing. Once the flag is set, later writes discard their
 * bytes, but flush and close still reach the delegate.
 */
package app.cache;

import a.qe.av;
import a.qe.ba;
import a.qe.j;
import app.ui.dispatch.ValueDispatcher;

import java.io.IOException;

public final class FaultHidingSink implements av {

    public final av delegate;
    public final ValueDispatcher onError;
    public boolean hasErrors;

    public FaultHidingSink(av delegate, ValueDispatcher onError) {
        this.delegate = delegate;
        this.onError = onError;
    }

    @Override // a.qe.av
    public final void close() {
        try {
            this.delegate.close();
        } catch (IOException e) {
            this.hasErrors = true;
            this.onError.invoke(e);
        }
    }

    @Override // a.qe.av
    public final void flush() {
        try {
            this.delegate.flush();
        } catch (IOException e) {
            this.hasErrors = true;
            this.onError.invoke(e);
        }
    }

    @Override // a.qe.av
    public final ba timeout() {
        return this.delegate.timeout();
    }

    @Override // a.qe.av
    public final void write(j source, long byteCount) {
        if (this.hasErrors) {
            // The source is still advanced by byteCount, so the caller sees the bytes as consumed.
            source.skip(byteCount);
            return;
        }
        try {
            this.delegate.write(source, byteCount);
        } catch (IOException e) {
            this.hasErrors = true;
            this.onError.invoke(e);
        }
    }
}
