/*
 * Throws NullPointerException for a null stream, otherwise returns a new a.qe.e built from it and
 * a new a.qe.ba.
 */
package app.util;

import java.io.InputStream;

public abstract class StreamReaders {
   public static final a.qe.e createStreamReader(InputStream inputStream) {
      inputStream.getClass();
      return new a.qe.e(inputStream, new a.qe.ba());
   }
}
