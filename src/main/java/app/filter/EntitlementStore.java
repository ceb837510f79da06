/*
 * Loads, saves and clears a pending checkout identifier per audience string.
 */
package app.filter;

public interface EntitlementStore {
    PendingCheckout load(String str);

    boolean save(String str, String str2);

    boolean clear(String str, String str2);
}
