/*
 * Keeps one pending checkout id per owner in SharedPreferences, under a key derived from a SHA-256
 * hash of the owner id, and falls back to a shared order id on load. All three operations run
 * under one static lock, which is shared by every instance and exposed through LockAccess. This
 * keeps each read-then-write step from interleaving with another. Stored values that fail
 * identifier validation are treated as absent.
 */
package app.ixvorio;

import app.collections.ArrayFormatter;
import app.errors.RequirementErrors;
import app.format.FormatFunction;
import app.lang.ConstructorMarker;
import app.lang.Objects2;
import app.text.StringUtils2;

import android.content.SharedPreferences;

import java.security.MessageDigest;
import java.util.Arrays;

public final class PrefsTokenStore implements TokenStore {
   public static final int $stable = 8;
   private final SharedPreferences prefs;
   private static final LockAccess Companion = new LockAccess((ConstructorMarker)null);
   /**
    * Static, so instances that wrap different preference files still serialize against each other.
    */
   private static final Object lock = new Object();

   public PrefsTokenStore(SharedPreferences prefs) {
      this.prefs = prefs;
   }

   @Override
   public PendingCheckout load(String ownerId) {
      PendingCheckout checkout;
      synchronized (lock) {
         String stored = this.prefs.getString(this.key(ownerId), (String)null);
         // An invalid stored value is ignored, not removed, and the shared fallback below is tried
         // instead.
         if (stored != null && !AnalyzeBitmapBlock.validIdentifier(stored)) {
            stored = null;
         }

         if (stored != null) {
            // false marks an owner-specific id; the shared fallback below passes true.
            checkout = new PendingCheckout(stored, false);
         } else {
            // Fall back to the shared, owner-independent order id.
            String shared = this.prefs.getString("orderId", (String)null);
            if (shared != null && !AnalyzeBitmapBlock.validIdentifier(shared)) {
               shared = null;
            }
            checkout = shared != null ? new PendingCheckout(shared, true) : null;
         }
      }

      return checkout;
   }

   @Override
   public boolean save(String ownerId, String tradeId) {
      boolean saved;
      synchronized (lock) {
         saved = false;
         if (AnalyzeBitmapBlock.validIdentifier(tradeId)) {
            String existing = this.prefs.getString(this.key(ownerId), (String)null);
            // A different existing id blocks the write, so a second checkout for the same owner is
            // refused until clear removes the first. Saving the same id again succeeds. The result
            // is what commit returns.
            if (existing == null || existing.equals(tradeId)) {
               saved = this.prefs.edit().putString(this.key(ownerId), tradeId).commit();
            }
         }
      }

      return saved;
   }

   @Override
   public boolean clear(String ownerId, String tradeId) {
      boolean cleared;
      synchronized (lock) {
         // Only the id currently stored for the owner can be cleared; a mismatch returns false and
         // changes nothing.
         if (!Objects2.areEqual(this.prefs.getString(this.key(ownerId), (String)null), tradeId)) {
            cleared = false;
         } else {
            SharedPreferences.Editor editor = this.prefs.edit().remove(this.key(ownerId));
            // The shared order id is dropped only when it holds the same id, and one commit
            // removes both entries together.
            if (Objects2.areEqual(this.prefs.getString("orderId", (String)null), tradeId)) {
               editor.remove("orderId");
            }
            cleared = editor.commit();
         }
      }

      return cleared;
   }

   // Owner ids are stored under the hex SHA-256 digest of the id.
   private final String key(String ownerId) {
      try {
         int length = ownerId.length();
         // Owner ids of 1 to 200 characters are accepted; an empty or longer id fails the
         // requirement.
         if (1 <= length && length < 201) {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(StringUtils2.toUtf8Bytes(ownerId));
            // A SHA-256 digest is always 32 bytes, so every owner id maps to a key of fixed size,
            // and the raw id is never written to the preference file.
            return "owner.".concat(ArrayFormatter.joinToString(digest, new FormatFunction((byte) 9)));
         }

         RequirementErrors.fail("Failed requirement.");
         return null;
      } catch (Throwable e) {
         throw rethrow(e);
      }
   }

   private static final CharSequence formatHexByte(byte value) {
      // For a Byte argument, %02x prints the value as unsigned, padded to two lowercase digits:
      // byte -1 gives "ff" and byte 10 gives "0a".
      return String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(value)}, 1));
   }

   public static CharSequence hexByte(byte value) {
      return formatHexByte(value);
   }

   // Rethrows checked exceptions without declaring them.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   public static final class LockAccess {
      private LockAccess() {
      }

      /**
       * Gives outside code the same monitor used here, so it can hold the lock across several
       * store calls.
       */
      public final Object getLock() {
         return PrefsTokenStore.lock;
      }

      public LockAccess(ConstructorMarker marker) {
         this();
      }
   }
}
