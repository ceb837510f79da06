/*
 * Serializable state whose state field is transient, so Java serialization skips it; the
 * constructor passes 0 up.
 */
package app.util;

import java.io.Serializable;

public final class PersistentState extends AbstractState implements Serializable, ContentHash {
   public transient ParcelRecord state;

   public PersistentState() {
      super(0);
   }
}
