/*
 * Wraps a provider so that its result is computed once under double-checked locking, cached, and
 * the delegate released. wrap never wraps a ScopedProvider twice.
 */
package app.core.lazy;

public final class ScopedProvider implements Provider {
    public static final Object UNINITIALIZED = new Object();
    public volatile Provider delegate;
    public volatile Object value;

    public static Provider wrap(Provider delegate) {
        if (delegate instanceof ScopedProvider) {
            return delegate;
        }
        ScopedProvider scoped = new ScopedProvider();
        scoped.value = UNINITIALIZED;
        scoped.delegate = delegate;
        return scoped;
    }

    @Override
    public Object get() {
        Object result = this.value;
        Object uninitialized = UNINITIALIZED;
        // Fast path with no lock: value is volatile, so a stored result is seen without
        // synchronizing.
        if (result == uninitialized) {
            synchronized (this) {
                result = this.value;
                if (result == uninitialized) {
                    result = this.delegate.get();
                    // The monitor is reentrant, so the delegate may have re-entered get on this
                    // thread and stored a value. A differing result is rejected; an identical one
                    // is accepted.
                    Object current = this.value;
                    if (current != uninitialized) {
                        if (current != result) {
                            throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + current + " & " + result + ". This is likely due to a circular dependency.");
                        }
                    }
                    this.value = result;
                    // Nulling the delegate drops the reference once the value is fixed.
                    this.delegate = null;
                }
            }
        }
        return result;
    }
}
