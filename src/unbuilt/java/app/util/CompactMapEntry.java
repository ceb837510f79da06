/*
 * Acts as a map entry over a CompactHashMap, holding its key and a cached slot index into the
 * map's key and value arrays. When the map reports a backingMap, reads and writes go straight to
 * it. Otherwise each access first revalidates the cached slot through refreshIndex, because
 * removals can leave the key at a different slot, and then reads or writes the value array at that
 * slot.
 */
package app.util;

import java.util.Map;

public final class CompactMapEntry extends BaseMapEntry {
    public final CompactHashMap map;
    public final Object key;
    public int index;

    public CompactMapEntry(CompactHashMap compactHashMap, int position) {
        super(0);
        this.map = compactHashMap;
        Object obj = CompactHashMap.NOT_FOUND;
        // The key is captured once here, so the entry keeps its key even after the map's arrays
        // shift.
        this.key = compactHashMap.getKeys()[position];
        this.index = position;
    }

    // Looks the key up again when the cached index no longer points at it.
    public final void refreshIndex() {
        int current = this.index;
        // The cached slot is stale when it is -1, when it lies at or beyond the current size, or
        // when another key now sits there. Any one of these forces a fresh lookup.
        if (current == -1 || current >= this.map.size() || !ObjectUtil.equal(this.key, this.map.getKeys()[this.index])) {
            Object obj = CompactHashMap.NOT_FOUND;
            // indexOf may return -1 if the key has been removed; callers treat -1 as absent.
            this.index = this.map.indexOf(this.key);
        }
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        CompactHashMap compactHashMap = this.map;
        Map mapBackingMap = compactHashMap.backingMap();
        if (mapBackingMap != null) {
            // When a backing map exists, the array slots are bypassed and the cached index is
            // neither used nor refreshed.
            return mapBackingMap.get(this.key);
        }
        refreshIndex();
        // A key that is no longer in the map reads as null rather than failing.
        if (this.index == -1) {
            return null;
        }
        return compactHashMap.getValues()[this.index];
    }

    @Override
    public final Object setValue(Object value) {
        CompactHashMap compactHashMap = this.map;
        Map mapBackingMap = compactHashMap.backingMap();
        Object obj = this.key;
        if (mapBackingMap != null) {
            // Returns whatever the backing map's put reports as the previous value.
            return mapBackingMap.put(obj, value);
        }
        refreshIndex();
        int current = this.index;
        // If the key was removed since the entry was made, setValue puts it back into the map and
        // reports null as the previous value.
        if (current == -1) {
            compactHashMap.put(obj, value);
            return null;
        }
        Object previous = compactHashMap.getValues()[current];
        // The value is overwritten in place at the revalidated slot, and the old value is
        // returned.
        compactHashMap.getValues()[this.index] = value;
        return previous;
    }
}
