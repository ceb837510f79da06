/*
 * Computes a value once from its factory, caches it and drops the factory. Both fields are public,
 * and laziness only happens if the creator sets value to UNINITIALIZED.
 */
package app.core.lazy;

import app.capture.ProviderFactory;

public final class DeferredProvider implements Provider {
    public static final Object UNINITIALIZED = new Object();
    public volatile ProviderFactory delegate;
    public volatile Object value;

    @Override
    public Object get() {
        Object result = this.value;
        if (result == UNINITIALIZED) {
            ProviderFactory factory = this.delegate;
            // A null factory with value still UNINITIALIZED returns value as re-read here, without
            // calling anything.
            if (factory == null) {
                return this.value;
            }
            result = factory.get();
            this.value = result;
            this.delegate = null;
        }
        return result;
    }
}
