/*
 * Immutable map entry pairing any key with a ListOwner value; setValue always throws
 * UnsupportedOperationException, so the value cannot be replaced.
 */
package app.util;

import java.io.Serializable;

public final class ReadOnlyEntry extends BaseMapEntry implements Serializable {

    public final Object key;

    public final ListOwner value;

    public ReadOnlyEntry(Object key, ListOwner value) {
        super(0);
        this.key = key;
        this.value = value;
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final Object setValue(Object value) {
        throw new UnsupportedOperationException();
    }
}
