/*
 * Returns for a non-null value; a null value passes message to a.qe.ae.g.
 */
package app.util;

public abstract class NullChecks {
   public static void checkNotNull(Object value, String message) {
      if (value != null) {
         return;
      }

      a.qe.ae.g(message);
   }
}
