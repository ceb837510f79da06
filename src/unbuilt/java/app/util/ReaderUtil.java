/*
 * Reads a Reader to end of stream into a String, in chunks of 8192 chars.
 */
package app.util;

import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;

public abstract class ReaderUtil {
    public static final String readText(Reader reader) throws IOException {
        StringWriter writer = new StringWriter();
        char[] cbuf = new char[8192];
        // Only a negative count from read ends the loop; the reader is left open for the caller.
        for (int n = reader.read(cbuf); n >= 0; n = reader.read(cbuf)) {
            writer.write(cbuf, 0, n);
        }
        return writer.toString();
    }
}
