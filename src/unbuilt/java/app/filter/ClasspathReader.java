/*
 * Loads a resource's bytes from the class path by joining a fixed prefix with the requested path.
 * It returns null when no resource exists at that name and otherwise reads the whole stream into
 * memory before returning.
 */
package app.filter;

import app.filter2.ResourceReader;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.InputStream;

public final class ClasspathReader implements ResourceReader {
    public static final int $stable = 0;
    private final String prefix;

    public ClasspathReader(String prefix) {
        super();
        this.prefix = prefix;
    }

    public ClasspathReader() {
        // Passes mask 1 to the bridge, so this reader uses the bridge's default prefix rather than
        // null.
        this(null, 1, null);
    }

    @Override
    public byte[] read(String path) {
        // The prefix and path are joined as plain strings with no separator added, so the prefix
        // must end with one; a name that starts with a slash is looked up from the class path
        // root, not relative to this package.
        InputStream input = ClasspathReader.class.getResourceAsStream(this.prefix + path);
        // A missing resource gives null rather than an exception, so callers must check the
        // result.
        if (input == null) {
            return null;
        }

        // The stream is always closed; a close failure after a read failure is kept as suppressed.
        byte[] bytes;
        try {
            bytes = ByteStreamsKt.readBytes(input);
        } catch (Throwable e) {
            CloseableKt.closeFinally(input, e);
            throw e;
        }
        CloseableKt.closeFinally(input, null);
        return bytes;
    }

    // Default-argument bridge: bit 0 of the mask selects the default prefix.
    public ClasspathReader(String prefix, int defaultsMask, DefaultConstructorMarker marker) {
        this((defaultsMask & 1) != 0 ? "/pelvavan/" : prefix);
    }
}
