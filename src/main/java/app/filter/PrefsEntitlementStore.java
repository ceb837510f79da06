/*
 * Keeps pending checkout identifiers in SharedPreferences under keys built from SHA-256 digests of
 * the audience and, when set, the product id. Every read-check-write runs under one static lock
 * shared by all instances, so stores over the same preferences cannot interleave. Saving refuses
 * to replace a different stored value. Loading falls back from the product key to the account key
 * and then to a legacy orderId entry. Clearing removes a value only from the entries that still
 * hold that same value.
 */
package app.filter;

import android.content.SharedPreferences;

import java.security.MessageDigest;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import java.util.Arrays;

public final class PrefsEntitlementStore implements EntitlementStore {
    private static final Companion Companion;
    public static final int $stable = 8;
    /**
     * One monitor for the whole process, exposed through Companion.getLock so other code can join
     * the same critical sections.
     */
    private static final Object lock;
    private final String productId;
    private final SharedPreferences prefs;

    private final String digest(String str) {
        try {
            // The hex text of this digest becomes part of the preference key, so changing the hash
            // or its formatting orphans every stored entry.
            byte[] bDigest = MessageDigest.getInstance("SHA-256").digest(StringsKt.encodeToByteArray(str));
            return ArraysKt.joinToString(bDigest, "", "", "", -1, "...", b -> hexByte(b));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    static {
        Companion companion = new Companion(null);
        Companion = companion;
        lock = new Object();
    }

    public PrefsEntitlementStore(SharedPreferences prefs, String str) {
        this.prefs = prefs;
        this.productId = str;
    }

    /**
     * Gives two lowercase hex digits per byte, read as unsigned: (byte) 10 gives 0a and (byte) -1
     * gives ff.
     */
    public static final CharSequence hexByte(byte b) {
        return String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(b)}, 1));
    }

    /**
     * With a product id, the key is the account key plus .product. and the product digest; without
     * one it equals the account key, which is why load's account fallback only applies when
     * productId is set.
     */
    private final String key(String audience) {
        String str = this.productId;
        String strAccountKey = accountKey(audience);
        if (str != null) {
            return strAccountKey + "." + ("product." + digest(str));
        }
        return strAccountKey;
    }

    private final String accountKey(String str) {
        int length = str.length();
        // The audience must be 1 to 200 characters long.
        if (!(1 <= length && length < 201)) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        return "owner." + digest(str);
    }

    @Override
    public boolean save(String audience, String checkout) {
        boolean saved;
        synchronized (lock) {
            saved = false;
            if (InputSanitizer.validIdentifier(checkout)) {
                String stored = this.prefs.getString(key(audience), null);
                // A different existing value is never overwritten, so save returns false until
                // that checkout is cleared; saving the same value again rewrites it.
                if (stored == null || stored.equals(checkout)) {
                    SharedPreferences.Editor editorPutString = this.prefs.edit().putString(key(audience), checkout);
                    // When the same checkout also sits under the account-wide key, that copy is
                    // removed in the same edit, so load's fallback no longer finds it.
                    if (this.productId != null && Intrinsics.areEqual(this.prefs.getString(accountKey(audience), null), checkout)) {
                        editorPutString.remove(accountKey(audience));
                    }
                    // commit writes synchronously and reports whether the write succeeded, and
                    // that result becomes the return value.
                    saved = editorPutString.commit();
                }
            }
        }
        return saved;
    }

    @Override
    public PendingCheckout load(String audience) {
        PendingCheckout pendingCheckout = null;
        synchronized (lock) {
            String eID = this.prefs.getString(key(audience), null);
            if (eID != null && InputSanitizer.validIdentifier(eID)) {
                // Hits on the primary key pass false as the second argument, while both fallbacks
                // below pass true.
                pendingCheckout = new PendingCheckout(eID, false);
            } else {
                // Fall back to the account-wide entry, then to the legacy order id.
                String accountId = this.productId != null ? this.prefs.getString(accountKey(audience), null) : null;
                if (accountId != null && InputSanitizer.validIdentifier(accountId)) {
                    pendingCheckout = new PendingCheckout(accountId, true);
                } else {
                    String orderId = this.prefs.getString("orderId", null);
                    if (orderId != null && InputSanitizer.validIdentifier(orderId)) {
                        pendingCheckout = new PendingCheckout(orderId, true);
                    }
                }
            }
        }
        return pendingCheckout;
    }

    @Override
    public boolean clear(String audience, String checkout) {
        synchronized (lock) {
            // Clears only when this exact value is stored under the primary key; a mismatch or an
            // absent entry returns false without touching anything.
            if (!Intrinsics.areEqual(this.prefs.getString(key(audience), null), checkout)) {
                return false;
            }
            SharedPreferences.Editor editorRemove = this.prefs.edit().remove(key(audience));
            if (this.productId != null && Intrinsics.areEqual(this.prefs.getString(accountKey(audience), null), checkout)) {
                editorRemove.remove(accountKey(audience));
            }
            // The legacy orderId entry is dropped only if it holds the same checkout.
            if (Intrinsics.areEqual(this.prefs.getString("orderId", null), checkout)) {
                editorRemove.remove("orderId");
            }
            return editorRemove.commit();
        }
    }

    public PrefsEntitlementStore(SharedPreferences prefs, String str, int mask, DefaultConstructorMarker marker) {
        // Bit 2 of mask drops the product id: mask 2 builds an account-level store whatever str
        // is, while mask 0 keeps str.
        this(prefs, (mask & 2) != 0 ? null : str);
    }

    // Rethrows checked exceptions without wrapping them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final Object getLock() {
            return PrefsEntitlementStore.lock;
        }

        private Companion() {
        }
    }
}
