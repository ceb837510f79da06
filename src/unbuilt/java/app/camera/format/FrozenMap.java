/*
 * Read-only map base: every mutator throws UnsupportedOperationException, lookups build on the
 * subclass's get, and views, size checks and toString cast this to HashStore to read its data
 * array and size. Views are made on first request and cached in transient fields, so a
 * deserialized copy rebuilds them lazily.
 */
package app.camera.format;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

import app.layout.adapter.Logger;
import app.ui.compose.UiHelpers;

public abstract class FrozenMap implements Map, Serializable {
    public abstract Object get(Object key);

    public final void clear() {
        throw new UnsupportedOperationException();
    }

    public final boolean containsKey(Object k) {
        // A key mapped to null reports as absent, because presence is judged by a non-null get
        // result.
        return get(k) != null;
    }

    public final boolean containsValue(Object v) {
        return values().contains(v);
    }

    public transient EntrySet entrySetCache;
    public final Set entrySet() {
        EntrySet es = entrySetCache;
        if (es == null) {
            // A subclass that is not a HashStore fails here with ClassCastException.
            HashStore m = (HashStore) this;
            es = new EntrySet(m, m.data, m.size);
            entrySetCache = es;
        }
        return es;
    }

    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Map)) return false;
        Map m = (Map) o;
        // Any Map with an equal entry set matches, whatever its class.
        return entrySet().equals(m.entrySet());
    }

    public final Object getOrDefault(Object k, Object defaultValue) {
        Object v = get(k);
        // A stored null falls back to the default, the same as a missing key.
        return (v != null ? v : defaultValue);
    }

    public final int hashCode() {
        int h = 0;
        for (Object e : entrySet()) {
            h += e != null ? e.hashCode() : 0;
        }
        return h;
    }

    public final boolean isEmpty() {
        HashStore m = (HashStore) this;
        return m.size() == 0;
    }

    public transient KeyView keySetCache;
    public final Set keySet() {
        KeyView ks = keySetCache;
        if (ks == null) {
            HashStore m = (HashStore) this;
            // The key view wraps a ValuesView starting at offset 0 of the same data array that
            // values() reads from offset 1.
            ValuesView valueView = new ValuesView(m.data, 0, m.size);
            keySetCache = ks = new KeyView(m, valueView);
        }
        return ks;
    }

    public final Object put(Object k, Object v) {
        throw new UnsupportedOperationException();
    }

    public final void putAll(Map m) {
        throw new UnsupportedOperationException();
    }

    public final Object remove(Object k) {
        throw new UnsupportedOperationException();
    }

    public transient ValuesView valuesCache;
    public final Collection values() {
        ValuesView vs = valuesCache;
        if (vs == null) {
            HashStore m = (HashStore) this;
            vs = new ValuesView(m.data, 1, m.size);
            valuesCache = vs;
        }
        return vs;
    }

    public final String toString() {
        int indexBound = 0;
        HashStore m = (HashStore) this;
        int length = m.size;
        // A negative size is passed to the logger and toString returns null.
        if (length >= indexBound) {
            // Capacity allows eight chars per entry, capped at 2^30: size 3 gives 24, while size
            // 200,000,000 gives 1073741824.
            indexBound = (int) Math.min(length * 8L, 1073741824L);
            StringBuilder sb = new StringBuilder(indexBound);
            sb.append('{');
            boolean first = true;
            for (Object e : entrySet()) {
                Map.Entry entry = (Map.Entry) e;
                // Separator precedes every entry but the first, giving {a=1, b=2}.
                if (!first)
                    sb.append(", ");
                sb.append(entry.getKey());
                sb.append('=');
                sb.append(entry.getValue());
                first = false;
            }
            sb.append('}');
            return sb.toString();
        } else {
            Logger.report(UiHelpers.appendIntAndString(length, "size cannot be negative but was: "));
            return null;
        }
    }
}
