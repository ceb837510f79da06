/*
 * Immutable pair of an int index and a value. Two instances are equal only when their indices
 * match and a.yc.u.c accepts the two values.
 */
package app.collections;

public final class IndexedValue {
    public final int index;
    public final Object value;

    public IndexedValue(int i, Object obj) {
        this.index = i;
        this.value = obj;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IndexedValue)) {
            return false;
        }
        IndexedValue indexedValue = (IndexedValue) obj;
        return this.index == indexedValue.index && a.yc.u.c(this.value, indexedValue.value);
    }

    public final int hashCode() {
        // Computes 31 * index plus the value's hash, with null counting as 0; index 2 with a value
        // hashing to 5 gives 62 + 5 = 67.
        int hashCode = Integer.hashCode(this.index) * 31;
        Object obj = this.value;
        return hashCode + (obj == null ? 0 : obj.hashCode());
    }

    public final String toString() {
        return "IndexedValue(index=" + this.index + ", value=" + this.value + ')';
    }
}
