package app.util;

import app.capture.CaptureConfig;
import app.layout.adapter.Logger;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;

/** Small I/O helpers. */
public abstract class IoUtils {

    /** Close `c`, swallowing any non-runtime failure. */
    public static void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (RuntimeException rethrow) {
            throw rethrow;
        } catch (Exception ignored) {
        }
    }

    /** Copies `count` bytes from `from` to `to`; logs and throws if the input ends first. */
    public static void copyExactly(CaptureConfig from, OutputStream to, int count) throws IOException {
        byte[] buffer = new byte[8192];
        // A count of zero or less copies nothing.
        int remaining = count;
        while (remaining > 0) {
            int readCount = Math.min(remaining, buffer.length);
            int read = from.read(buffer, 0, readCount);
            // A short read is written and the loop continues; end of input before `count`
            // bytes is reported to the caller as an exception.
            if (read < 0) {
                Logger.log("Failed to copy the given amount of bytes from the inputstream to the output stream.");
                throw new IOException("Input ended before the requested number of bytes was copied.");
            }
            remaining -= read;
            to.write(buffer, 0, read);
        }
    }

    /** Copies `from` to `to` until the input runs dry; never closes either stream. */
    public static void copyStream(InputStream from, OutputStream to) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        // The output is not flushed here.
        while ((read = from.read(buffer)) != -1) {
            to.write(buffer, 0, read);
        }
    }

    /** True if `bytes` begins with `prefix`. */
    public static boolean startsWith(byte[] bytes, byte[] prefix) {
        // `bytes` must not be null; an empty prefix always matches.
        if (prefix == null || bytes.length < prefix.length) return false;
        for (int i = 0; i < prefix.length; i++) {
            if (bytes[i] != prefix[i]) return false;
        }
        return true;
    }

    /** Widens an `int[]` to `long[]`, returns a `long[]` as is, and `null` for anything else. */
    public static long[] toLongArray(Serializable values) {
        if (values instanceof int[] ints) {
            var longs = new long[ints.length];
            for (int i = 0; i < ints.length; i++) longs[i] = ints[i];
            return longs;
        }
        if (values instanceof long[] longs) {
            // The caller's array itself is returned, so writes through the result reach it.
            return longs;
        }
        // Null input also ends here.
        return null;
    }
}
