/*
 * List view over a fixed Enum array, where lookups use each enum's ordinal instead of scanning.
 * get passes the index and the array length to c.b before reading the slot. contains, indexOf and
 * lastIndexOf accept an element only when the entry r.ae returns for its ordinal is that same
 * object.
 */
package app.enums;

import a.kc.c;
import a.kc.f;
import a.kc.r;

import java.io.Serializable;
import java.util.RandomAccess;

public final class EnumEntriesList extends f implements EnumEntries, RandomAccess, Serializable {
    /**
     * The array is stored as given, with no copy made here.
     */
    public final Enum[] entries;

    public EnumEntriesList(Enum[] entries) {
        super(0);
        this.entries = entries;
    }

    // An enum belongs to the list when the entry at its ordinal is that very enum.
    @Override
    public final boolean contains(Object element) {
        // Non-enum elements, null included, are rejected before any cast.
        if (!(element instanceof Enum)) {
            return false;
        }
        Enum element2 = (Enum) element;
        // Identity comparison, so an enum of another type that shares the ordinal is rejected.
        if (((Enum) r.ae(element2.ordinal(), this.entries)) != element2) {
            return false;
        }
        return true;
    }

    @Override
    public final int getSize() {
        return this.entries.length;
    }

    @Override
    public final Object get(int index) {
        c companion = f.Companion;
        Enum[] values = this.entries;
        int length = values.length;
        companion.getClass();
        c.b(index, length);
        return values[index];
    }

    @Override
    public final int indexOf(Object element) {
        if (!(element instanceof Enum)) {
            return -1;
        }
        Enum entry = (Enum) element;
        int ordinal = entry.ordinal();
        if (((Enum) r.ae(ordinal, this.entries)) != entry) {
            return -1;
        }
        // For example, an entry with ordinal 2 that is found at slot 2 yields 2.
        return ordinal;
    }

    @Override
    public final int lastIndexOf(Object element) {
        if (!(element instanceof Enum)) {
            return -1;
        }
        Enum entry = (Enum) element;
        // Same lookup as indexOf, so for a match the last index equals the ordinal, found without
        // a scan.
        int ordinal = entry.ordinal();
        if (((Enum) r.ae(ordinal, this.entries)) != entry) {
            return -1;
        }
        return ordinal;
    }
}
