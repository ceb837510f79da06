/*
 * Read-only list view over an EntrySet's flat array, where pair i keeps its key at index 2i and
 * its value at 2i+1; get builds a new immutable entry on each call and size mirrors the set's
 * count.
 */
package app.camera.format;

import java.util.AbstractMap;
import java.util.Objects;

public final class EntryList extends ImmutableCollection {
    public final EntrySet map;

    public EntryList(EntrySet entrySet) {
        this.map = entrySet;
    }

    @Override
    public Object get(int index) {
        EntrySet mapEntrySet = map;
        // Bounded by the pair count, not the array length, so spare slots past size pairs are
        // never read.
        Preconditions.checkIndex(index, mapEntrySet.size);
        Object[] entries = mapEntrySet.entries;
        // Pair index 3 reads entries[6] as key and entries[7] as value; a null in either slot
        // throws NullPointerException.
        int i = index + index;
        Object key = entries[i];
        Objects.requireNonNull(key);
        Object value = entries[i + 1];
        Objects.requireNonNull(value);
        return new AbstractMap.SimpleImmutableEntry(key, value);
    }

    @Override
    public int size() {
        return map.size;
    }
}
