package app.util;

import app.layout.adapter.Logger;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * A hash map that keeps its entries in parallel arrays reached through a compact hash table and
 * switches to a {@link LinkedHashMap} once a bucket chain grows too long.
 */
public final class CompactHashMap extends AbstractMap implements Serializable {
    /** Marker returned by {@link #removeEntryFor} when the key is not present. */
    public static final Object ABSENT = new Object();

    /**
     * The expected size until the arrays are allocated; afterwards the low five bits hold the
     * number of hash table bits and the higher bits count modifications.
     */
    public transient int metadata = Math.min(Math.max(12, 1), 0x3fffffff);

    /** Either the hash table array or, after conversion, the backing map. */
    public transient Object table;

    /**
     * Per entry: the hash bits above the mask sit in the high bits, and the 1-based index of the
     * next entry in the chain sits in the low bits. A link of 0 ends the chain.
     */
    public transient int[] entries;
    /**
     * Keys and values stay dense in slots 0 to size - 1, in the same slot order as entries.
     */
    public transient Object[] keys;
    public transient Object[] values;

    /**
     * Counts array entries only; after conversion size() asks the backing map instead.
     */
    public transient int size;

    /**
     * Views are created on first request and reused afterwards.
     */
    public transient CompactView keySetView;
    public transient CompactView entrySetView;
    public transient TaggedCollectionView valuesView;

    public final int[] getEntries() {
        int[] entries = this.entries;
        Objects.requireNonNull(entries);
        return entries;
    }

    public final Object[] getKeys() {
        Object[] keys = this.keys;
        Objects.requireNonNull(keys);
        return keys;
    }

    public final Object[] getValues() {
        Object[] values = this.values;
        Objects.requireNonNull(values);
        return values;
    }

    /**
     * Clears the hash map of entries.
     */
    @Override
    public final void clear() {
        if (isUninitialized()) {
            return;
        }
        // Bumps the modification count kept above the low five bits.
        metadata = metadata + (1 << 5);
        Object table = backingMap();
        if (table != null) {
            // size() is read before the map is cleared, so the next allocation is sized for as
            // many entries as the map held, at least three.
            metadata = Math.min(Math.max(size(), 3), 0x3fffffff);
            ((Map<?, ?>) table).clear();
            // With no table, the next put allocates fresh arrays.
            this.table = null;
            this.size = 0;
            return;
        }
        // Nulling the references lets cleared keys and values be collected; zeroing the table and
        // the links makes every bucket read as empty.
        Arrays.fill(getKeys(), 0, size, null);
        Arrays.fill(getValues(), 0, size, null);
        table = this.table;
        Objects.requireNonNull(table);
        if (table instanceof byte[]) Arrays.fill((byte[]) table, (byte) 0);
        else if (table instanceof short[]) Arrays.fill((short[]) table, (short) 0);
        else Arrays.fill((int[]) table, 0);
        Arrays.fill(getEntries(), 0, size, 0);
        size = 0;
    }

    /**
     * Returns true if the hash map contains an entry for the given key.
     *
     * @param key The key.
     * @return true if contains an entry for the given key.
     */
    @Override
    public final boolean containsKey(Object key) {
        Map<?, ?> table = backingMap();
        if (table != null) {
            return table.containsKey(key);
        }
        return indexOf(key) != -1;
    }

    /**
     * Returns true if the hash map contains the given value.
     *
     * @param value The value.
     * @return true if some entry holds the given value.
     */
    @Override
    public final boolean containsValue(Object value) {
        Map<?, ?> table = backingMap();
        if (table != null) {
            return table.containsValue(value);
        }
        // Linear scan; only slots below size hold entries.
        for (int i = 0; i < size; i++) {
            if (Equality.equal(value, getValues()[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the backing map once the table has been converted, or null.
     *
     * @return the backing map, or null.
     */
    public final Map backingMap() {
        return table instanceof Map<?, ?> t ? t : null;
    }

    /**
     * Removes the entry at the given index by moving the last entry into its place.
     *
     * @param dstIndex the index of the removed entry.
     * @param mask the hash table mask.
     */
    public final void removeEntry(int dstIndex, int mask) {
        Object table = this.table;
        Objects.requireNonNull(table);

        int[] entries = getEntries();
        Object[] keys = getKeys();
        Object[] values = getValues();

        // size has not been decremented yet, so srcIndex is the last live entry. Moving it into
        // the hole keeps the slots dense.
        int srcIndex = size() - 1;
        if (dstIndex < srcIndex) {
            int dstIndex1 = dstIndex + 1;
            keys[dstIndex] = keys[srcIndex];
            values[dstIndex] = values[srcIndex];
            keys[srcIndex] = null;
            values[srcIndex] = null;
            entries[dstIndex] = entries[srcIndex];
            entries[srcIndex] = 0;

            // Find the link that points to the moved entry, stored 1-based as srcIndex + 1, and
            // redirect it to dstIndex + 1.
            int hash = Hashing.hash(keys[dstIndex]);
            int tableIndex = hash & mask;
            int firstEntry = IntTable.get(table, tableIndex);
            if (firstEntry == srcIndex + 1) {
                // the moved entry heads its bucket
                IntTable.set(table, tableIndex, dstIndex1);
                return;
            }

            // find the predecessor of the moved entry in its chain
            for (int entry = firstEntry; ; ) {
                int entryIndex = entry - 1;
                int next = entries[entryIndex];
                int nextEntry = next & mask;
                if (nextEntry == srcIndex + 1) {
                    // Keep the predecessor's hash prefix and replace only its link bits.
                    int entry1 = (dstIndex1 & mask) | (next & ~mask);
                    entries[entryIndex] = entry1;
                    return;
                }
                entry = nextEntry;
            }
        } else {
            // Removing the last entry only clears its slot.
            keys[dstIndex] = null;
            values[dstIndex] = null;
            entries[dstIndex] = 0;
        }
    }

    /**
     * Returns a view collection on Map.Entry objects for this hash map.
     *
     * @see Map.Entry
     * @return a view collection on Map.Entry objects.
     */
    @Override
    public final Set entrySet() {
        CompactView vs = entrySetView;
        if (vs == null) {
            entrySetView = vs = new CompactView(this, (byte) 0x00);
        }
        return (Set) vs;
    }

    /**
     * @return true if no table has been allocated.
     */
    public final boolean isUninitialized() {
        return table == null;
    }

    /**
     * @return the hash table mask taken from the metadata.
     */
    public final int mask() {
        int n = metadata;
        // Example: low bits holding 4 give mask 15.
        int mask = (1 << (n & 0x1f)) - 1;
        return mask;
    }

    /**
     * Returns the value for the given key, or null if the key is not found.
     *
     * @param o the key.
     * @return the value for the given key.
     */
    @Override
    public final Object get(Object o) {
        Map<?, ?> table = backingMap();
        if (table != null) {
            return table.get(o);
        }
        int key = indexOf(o);
        return key == -1 ? null : getValues()[key];
    }

    /**
     * Returns the entry index for the given key, or -1.
     *
     * @param key The key.
     * @return the entry index for the given key, or -1.
     */
    public final int indexOf(Object key) {
        if (isUninitialized()) {
            return -1;
        }
        int hash = Hashing.hash(key);
        int mask = mask();
        Object table = this.table;

        Objects.requireNonNull(table);
        // Table slots hold 1-based entry indexes, so 0 marks an empty bucket.
        int firstEntry = IntTable.get(table, hash & mask);
        if (firstEntry == 0) {
            return -1;
        }
        int maskedHash = hash & ~mask;
        int entry = firstEntry;
        while (true) {
            int entryIndex = entry - 1;
            int next = getEntries()[entryIndex];
            // The stored high hash bits are compared first, so equals runs only on likely matches.
            if ((next & ~mask) == maskedHash && Equality.equal(key, getKeys()[entryIndex])) {
                return entryIndex;
            }
            entry = next & mask;
            if (entry == 0) {
                break;
            }
        }
        return -1;
    }

    /**
     * Rehashes all entries into a new hash table of the given capacity.
     *
     * @param mask The current mask.
     * @param newCapacity The capacity of the new table.
     * @param hash The hash of the entry being added.
     * @param newSize The index of the entry being added; when non-zero it becomes the head of its
     *     bucket.
     * @return the new mask.
     */
    public final int resizeTable(int mask, int newCapacity, int hash, int newSize) {
        // newCapacity is a power of two here, so newMask has all of its low bits set.
        int newMask = newCapacity - 1;
        Object newTable = IntTable.create(newCapacity);
        // The new entry is placed first. Old entries pushed in front of it link to it, so it ends
        // its chain.
        if (newSize != 0) {
            int tableIndex = hash & newMask;
            IntTable.set(newTable, tableIndex, newSize + 1);
        }

        Object table = this.table;
        Objects.requireNonNull(table);
        int[] entries = getEntries();

        int oldMask = mask;
        for (int i = 0; i <= oldMask; i++) {
            int entry = IntTable.get(table, i);
            int next;
            for (int y = entry; y != 0; y = next & oldMask) {
                int oldEntryIndex = y - 1;
                next = entries[oldEntryIndex];
                // The low hash bits equal the old bucket index, so prefix | i restores enough of
                // the hash to place the entry under the larger mask.
                hash = (next & ~oldMask) | i;
                int hashPrefix = hash & ~newMask;
                int newTableIndex = hash & newMask;
                int newNext = IntTable.get(newTable, newTableIndex);
                // Each entry is pushed on the head of its new bucket, which reverses the chain
                // order.
                IntTable.set(newTable, newTableIndex, y);
                int newEntry = hashPrefix | (newNext & newMask);
                entries[oldEntryIndex] = newEntry;
            }
        }
        this.table = newTable;
        // Example: newMask 63 stores 6 table bits; the modification count is kept.
        metadata = ((32 - Integer.numberOfLeadingZeros(newMask)) & 0x1f) | (metadata & ~0x1f);
        return newMask;
    }

    /**
     * Returns whether the hash map is empty.
     *
     * @return true if the hash map is empty.
     */
    @Override
    public final boolean isEmpty() {
        return size() == 0;
    }

    /**
     * Removes the entry for the given object. If the object is not found, an ABSENT value is returned.
     *
     * @param key the key.
     * @return the value of the removed object.
     */
    public final Object removeEntryFor(Object key) {
        if (isUninitialized()) {
            return ABSENT;
        }
        int mask = mask();
        Object table = this.table;
        Objects.requireNonNull(table);
        int entry = IntTable.findIndex(key, null, mask, table, getEntries(), getKeys(), null);
        if (entry == -1) {
            return ABSENT;
        }
        // The value is read before removeEntry may overwrite this slot with the last entry.
        Object result = getValues()[entry];
        removeEntry(entry, mask);
        // Decrement only after removeEntry, which reads size() to find the last entry.
        size--;
        metadata = metadata + (1 << 5);
        return result;
    }

    /**
     * Returns a view collection on keys for this hash map.
     *
     * @return a view collection on keys.
     */
    @Override
    public final Set keySet() {
        CompactView vs = keySetView;
        if (vs == null) {
            keySetView = vs = new CompactView(this, (byte) 0x01);
        }
        return (Set) vs;
    }

    /**
     * Associates the given value with the given key. If the key already exists, the old value is
     * replaced by the new value.
     *
     * @param key the key.
     * @param value the value.
     * @return the previous value, or null.
     */
    @Override
    public final Object put(Object key, Object value) {
        if (isUninitialized()) {
            if (!isUninitialized()) {
                Logger.warn("Arrays already allocated");
                return null;
            }
            // Before allocation, metadata holds the expected size. Example: 12 gives mapSize 13,
            // which rounds up to a 16-slot table (4 bits), with 12-slot arrays.
            int size = metadata;
            int mapSize = Math.max(size + 1, 2);
            int tableSize = Integer.highestOneBit(mapSize);
            if (mapSize > (int) (tableSize * 1.0f)) {
                int newTableSize = tableSize + tableSize;
                // Doubling past 1 << 30 overflows, so the size is capped there.
                if (newTableSize <= 0) {
                    newTableSize = 1 << 30;
                }
                tableSize = newTableSize;
            }
            tableSize = Math.max(1 << 2, tableSize);
            this.table = IntTable.create(tableSize);
            metadata = ((32 - Integer.numberOfLeadingZeros(tableSize - 1)) & 0x1f) | (metadata & ~0x1f);
            this.entries = new int[size];
            this.keys = new Object[size];
            this.values = new Object[size];
        }
        Map table = backingMap();
        if (table != null) {
            return table.put(key, value);
        }
        int[] entries = getEntries();
        Object[] keys = getKeys();
        Object[] values = getValues();
        int newSize = size;
        int newEntry = newSize + 1;

        int hash = Hashing.hash(key);
        int mask = mask();
        int tableIndex = hash & mask;
        Object table1 = this.table;
        Objects.requireNonNull(table1);
        int firstEntry = IntTable.get(table1, tableIndex);
        if (firstEntry == 0) {
            // Grow when the new 1-based index would exceed the mask: four times while the mask is
            // below 32, then twice. Example: mask 15 becomes a 64-slot table.
            if (newEntry > mask) {
                mask = resizeTable(mask, (mask + 1) * (mask < (1 << 5) ? 4 : 2), hash, newSize);
            } else {
                Object table2 = this.table;
                Objects.requireNonNull(table2);
                IntTable.set(table2, tableIndex, newEntry);
            }
        } else {
            int maskedHash = hash & ~mask;
            int chainLength = 0;
            int entry = firstEntry;
            int entryIndex;
            int next;
            while (true) {
                entryIndex = entry - 1;
                next = entries[entryIndex];
                // For an existing key, only the value changes; size and the modification count
                // stay as they are.
                if ((next & ~mask) == maskedHash && Equality.equal(key, keys[entryIndex])) {
                    Object oldValue = values[entryIndex];
                    values[entryIndex] = value;
                    return oldValue;
                }
                entry = next & mask;
                chainLength++;
                if (entry == 0) {
                    break;
                }
            }
            // Nine links along one chain trigger conversion. Copying by slot index keeps insertion
            // order in the new map. The arrays are released, and size() is then answered by the
            // map.
            if (chainLength >= 9) {
                // the chain is too long: move every entry into a linked hash map
                Map<Object, Object> map = new LinkedHashMap<>(mask() + 1, 1.0f);
                for (int j = isEmpty() ? -1 : 0; j >= 0; j = j + 1 >= size ? -1 : j + 1) {
                    map.put(getKeys()[j], getValues()[j]);
                }
                this.table = map;
                this.entries = null;
                this.keys = null;
                this.values = null;
                metadata = metadata + (1 << 5);
                return map.put(key, value);
            } else if (newEntry > mask) {
                mask = resizeTable(mask, (mask + 1) * (mask < (1 << 5) ? 4 : 2), hash, newSize);
            } else {
                // append the new entry to the end of the chain
                entries[entryIndex] = (next & ~mask) | (newEntry & mask);
            }
        }
        int cap = getEntries().length;
        if (newEntry > cap) {
            // Grows by half the length plus the old length, forced odd and capped at 0x3fffffff.
            // Example: 12 grows to 19, then to 29.
            int newCapacity = Math.min(0x3fffffff, Math.max(1, cap >>> 1) + cap | 0x1);
            if (newCapacity != cap) {
                this.entries = Arrays.copyOf(getEntries(), newCapacity);
                this.keys = Arrays.copyOf(getKeys(), newCapacity);
                this.values = Arrays.copyOf(getValues(), newCapacity);
            }
        }
        // The new entry is a chain tail: high hash bits only, with link 0.
        int prefix = ~mask & hash;
        int entryIndex = newSize;
        getEntries()[entryIndex] = prefix;
        getKeys()[entryIndex] = key;
        getValues()[entryIndex] = value;
        this.size = newEntry;
        metadata = metadata + (1 << 5);
        return null;
    }

    /**
     * Removes the entry for the given key. If the key is not found, null is returned.
     *
     * @param key the key.
     * @return the value of the removed entry.
     */
    @Override
    public final Object remove(Object key) {
        Map<?, ?> table = backingMap();
        if (table != null) {
            return table.remove(key);
        }
        Object entry = removeEntryFor(key);
        // ABSENT separates a missing key from a null value; this method reports both as null.
        return entry == ABSENT ? null : entry;
    }

    /**
     * @return the size of the hash map.
     */
    @Override
    public final int size() {
        Map table = backingMap();
        if (table != null) {
            return table.size();
        }
        return size;
    }

    /**
     * Returns a view collection on values for this hash map.
     *
     * @return a view collection on values.
     */
    @Override
    public final Collection values() {
        TaggedCollectionView ms = valuesView;
        if (ms == null) {
            valuesView = ms = new TaggedCollectionView(this, (byte) 0);
        }
        return ms;
    }

    private void writeObject(ObjectOutputStream stream) throws IOException {
        stream.defaultWriteObject();
        stream.writeInt(size());
        Map<?, ?> map = backingMap();
        if (map != null) {
            for (Map.Entry<?, ?> e : map.entrySet()) {
                stream.writeObject(e.getKey());
                stream.writeObject(e.getValue());
            }
            return;
        }
        for (int i = 0; i < size; i++) {
            stream.writeObject(getKeys()[i]);
            stream.writeObject(getValues()[i]);
        }
    }

    private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
        stream.defaultReadObject();
        int n = stream.readInt();
        metadata = Math.min(Math.max(n, 1), 0x3fffffff);
        for (int i = 0; i < n; i++) {
            put(stream.readObject(), stream.readObject());
        }
    }
}
