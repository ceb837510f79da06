/*
 * Stores, loads and clears a pending checkout id per owner.
 */
package app.ixvorio;

public interface TokenStore {
   PendingCheckout load(String ownerId);

   boolean save(String ownerId, String tradeId);

   boolean clear(String ownerId, String tradeId);
}
