/*
 * Picks an ImageSource for a request that ended with a throwable and wraps the source, the request
 * and the throwable in a Resolution. A LoadException tries primary, then the handler set's default
 * handler, then fallback, then lastResort. Any other throwable, including null, starts at
 * fallback. The first non-null source wins, and the Resolution holds null if every callback
 * returns null.
 */
package app.util;

import app.callback.ValueCallback;
import app.graphics.ImageSource;
import app.image.HandlerSet;
import app.image.ImageRequest;
import app.image.LoadException;
import app.image.Resolution;

public abstract class HandlerResolver {

    public static final Resolution resolveHandler(ImageRequest request, Throwable throwable) {
        ImageSource source;
        if (throwable instanceof LoadException) {
            ValueCallback landfall = request.primary;
            HandlerSet handlers = request.handlers;
            source = (ImageSource) landfall.invoke(request);
            if (source == null) {
                source = (ImageSource) handlers.defaultHandler.invoke(request);
            }
            if (source == null) {
                source = (ImageSource) request.fallback.invoke(request);
                if (source == null) {
                    source = (ImageSource) handlers.lastResort.invoke(request);
                }
            }
        } else {
            source = (ImageSource) request.fallback.invoke(request);
            if (source == null) {
                source = (ImageSource) request.handlers.lastResort.invoke(request);
            }
        }
        return new Resolution(source, request, throwable);
    }
}
