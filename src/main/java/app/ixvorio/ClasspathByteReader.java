/*
 * Loads bytes from classpath resources found at a fixed prefix joined to the requested name, and
 * returns null when no such resource exists. Read and close errors are not turned into null; they
 * propagate unchecked.
 */
package app.ixvorio;

import app.filter2.FileReader;
import kotlin.jvm.internal.DefaultConstructorMarker;
import app.util.Closeables;
import app.util.StreamUtil;

import java.io.InputStream;

public final class ClasspathByteReader implements FileReader {
   public static final int $stable = 0;
   /**
    * Joined to each path by plain concatenation with no separator added, so prefix "/a/" and path
    * "x.bin" give "/a/x.bin".
    */
   private final String prefix;

   public ClasspathByteReader() {
      // Bit 0 of the mask is set, so the prefix is "/pelvavan/".
      this((String)null, 1, (DefaultConstructorMarker)null);
   }

   public ClasspathByteReader(String prefix) {
      this.prefix = prefix;
   }

   // Bit 0 of mask selects the default prefix.
   public ClasspathByteReader(String prefix, int mask, DefaultConstructorMarker marker) {
      // With bit 0 set, the passed prefix is ignored even when it is non-null.
      this((mask & 1) != 0 ? "/pelvavan/" : prefix);
   }

   @Override
   public byte[] read(String path) {
      try {
         InputStream stream = ClasspathByteReader.class.getResourceAsStream(this.prefix + path);
         if (stream != null) {
            byte[] bytes;
            try {
               bytes = StreamUtil.readAllBytes(stream);
            } catch (Throwable e) {
               Closeables.closeWithSuppressed(stream, e);
               throw e;
            }

            // Reached only after a successful read; a failure while closing goes to the outer
            // catch and is rethrown.
            stream.close();
            return bytes;
         }

         return null;
      } catch (Throwable e) {
         throw rethrow(e);
      }
   }

   // Rethrows checked exceptions without declaring them.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
