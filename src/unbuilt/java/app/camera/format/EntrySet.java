/*
 * Entry-set view of a FrozenMap backed by a flat key/value array holding size pairs. Membership
 * asks the map for the key's value instead of scanning the array, while iteration and copying both
 * go through one EntryList that is created lazily and kept in cachedView.
 */
package app.camera.format;

import java.util.Iterator;
import java.util.Map;

public final class EntrySet extends BaseSet {
    public final transient FrozenMap map;
    public final transient Object[] entries;
    public final transient int size;

    @Override
    public boolean contains(Object o) {
        if (o instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) o;
            Object key = entry.getKey();
            Object value = entry.getValue();
            // A null value never matches, and a match needs map.get(key) to equal the value, so a
            // right key with a different value returns false.
            if (value != null && value.equals(this.map.get(key))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Iterator iterator() {
        // The first call creates the EntryList and caches it; later calls and copyInto reuse that
        // same view.
        ImmutableCollection immutableCollection = this.cachedView;
        if (immutableCollection == null) {
            immutableCollection = new EntryList(this);
            this.cachedView = immutableCollection;
        }
        // Starts at pair 0, so iteration follows the array's pair order.
        return immutableCollection.listIterator(0);
    }

    @Override
    public int size() {
        return this.size;
    }

    public EntrySet(FrozenMap map, Object[] entries, int size) {
        this.map = map;
        this.entries = entries;
        this.size = size;
    }

    @Override
    public int copyInto(Object[] dest) {
        // Shares the cached view with iterator, so the copy uses the same pair order and length as
        // iteration.
        ImmutableCollection immutableCollection = this.cachedView;
        if (immutableCollection == null) {
            immutableCollection = new EntryList(this);
            this.cachedView = immutableCollection;
        }
        return immutableCollection.copyInto(dest);
    }
}
