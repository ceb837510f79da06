/*
 * Adapts the catalog store to a one-argument callback: the argument is taken as a String key, and
 * the fixed kind byte picks which static store lookup gets the store and key.
 */
package app.creative.binding;

import app.callback.ValueCallback;

import com.pelvavan.app.creative.CreativeCatalogStore;

/**
 * Looks a key up in the catalog store; {@code kind} selects which lookup runs.
 */
public final class CatalogLookup implements ValueCallback {
  public final byte kind;
  public final CreativeCatalogStore store;

  public CatalogLookup(CreativeCatalogStore store, byte kind) {
    this.kind = kind;
    this.store = store;
  }

  @Override
  public final Object invoke(Object value) {
    byte kind = this.kind;
    CreativeCatalogStore store = this.store;
    // A non-String argument fails here with ClassCastException.
    String key = (String) value;
    switch (kind) {
      case 0:
        return CreativeCatalogStore.findCachedFile(store, key);
      // Any kind other than 0, negative values included, reads asset bytes.
      default:
        return CreativeCatalogStore.readAssetBytes(store, key);
    }
  }
}
