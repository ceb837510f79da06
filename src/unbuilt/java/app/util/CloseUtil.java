/*
 * Closes a resource and accepts null. An IOException from close is dropped, while runtime
 * exceptions still propagate to the caller.
 */
package app.util;

import java.io.IOException;

public abstract class CloseUtil {
    public static void closeQuietly(app.resources.ClosableResource resource) {
        if (resource != null) {
            try {
                resource.close();
            } catch (IOException ignored) {
            }
        }
    }
}
