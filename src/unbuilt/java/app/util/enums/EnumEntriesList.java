/*
 * Read-only random-access list over a fixed enum array, whose size is the array length. get passes
 * the index and the length to c.b before reading the array.
 */
package app.util.enums;

import app.collections.c;
import app.collections.f;
import app.collections.r;

import java.io.Serializable;
import java.util.RandomAccess;

public final class EnumEntriesList extends f implements EnumCollection, RandomAccess, Serializable {
    public final Enum[] entries;

    public EnumEntriesList(Enum[] enumArr) {
        super(0);
        this.entries = enumArr;
    }

    /**
     * Membership needs no scan: only the position given by the value's ordinal is read, through
     * r.ae, and compared by identity, so the array is expected to be in ordinal order. With
     * entries [RED, GREEN, BLUE], GREEN has ordinal 1 and matches, while a non-enum argument
     * returns false at once.
     */
    @Override
    public final boolean contains(Object obj) {
        if (!(obj instanceof Enum)) {
            return false;
        }
        Enum element = (Enum) obj;
        Enum[] enumArr = this.entries;
        int i = element.ordinal();
        return ((Enum) r.ae(i, enumArr)) == element;
    }

    @Override
    public final Object get(int i) {
        c companion = f.Companion;
        Enum[] enumArr = this.entries;
        int length = enumArr.length;
        companion.getClass();
        c.b(i, length);
        return enumArr[i];
    }

    @Override
    public final int getSize() {
        return this.entries.length;
    }

    @Override
    public final int indexOf(Object obj) {
        if (!(obj instanceof Enum)) {
            return -1;
        }
        Enum element = (Enum) obj;
        int ordinal = element.ordinal();
        Enum[] enumArr = this.entries;
        if (((Enum) r.ae(ordinal, enumArr)) == element) {
            return ordinal;
        }
        return -1;
    }

    /**
     * Runs the same check as indexOf and so returns the same index, because only the ordinal
     * position is examined.
     */
    @Override
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof Enum)) {
            return -1;
        }
        Enum element = (Enum) obj;
        int ordinal = element.ordinal();
        Enum[] enumArr = this.entries;
        if (((Enum) r.ae(ordinal, enumArr)) == element) {
            return ordinal;
        }
        return -1;
    }
}
