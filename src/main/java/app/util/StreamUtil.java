/*
 * Copies bytes from an input stream to an output stream through one 8192-byte buffer, and reuses
 * that copy to read a whole stream into a new byte array. Neither method closes either stream.
 */
package app.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class StreamUtil {
    public static final long copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] buffer = new byte[8192];
        long total = 0;
        // The loop ends only when read returns a negative count at end of stream. A read of zero
        // bytes writes nothing and the loop reads again.
        for (int read = inputStream.read(buffer); read >= 0; read = inputStream.read(buffer)) {
            outputStream.write(buffer, 0, read);
            total += read;
        }
        // The running total is a long, so copies larger than 2 GB are still counted.
        return total;
    }

    public static final byte[] readAllBytes(InputStream inputStream) throws IOException {
        // available() only sizes the first buffer: at least 8192 bytes, or more when the stream
        // reports more. The copy still reads until end of stream either way.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(Math.max(8192, inputStream.available()));
        copyStream(inputStream, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        byteArray.getClass();
        return byteArray;
    }
}
