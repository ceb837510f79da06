/*
 * Supplies one of three CacheLoader suppliers, chosen by a kind byte fixed at construction. Each
 * call to invoke calls get on the chosen supplier again rather than caching the value.
 */
package app.pipeline;

import kotlin.jvm.functions.Function0;

public final class ServiceSupplier implements Function0 {
    public final byte kind;
    public final CacheLoader loader;

    public ServiceSupplier(CacheLoader service, byte kind) {
        this.kind = kind;
        loader = service;
    }

    @Override
    public final Object invoke() {
        final byte kind = this.kind;
        final CacheLoader service = loader;
        switch(kind) {
            case 0:
                return service.hashSupplier.get();
            case 1:
                return service.surfaceSupplier.get();
            // Any kind other than 0 or 1, including negative bytes, falls through to
            // captureSupplier.
            default:
                return service.captureSupplier.get();
        }
    }
}
