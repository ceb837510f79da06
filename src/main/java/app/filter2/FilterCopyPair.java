/*
 * Immutable weighted color pair with value equality. equals compares source and target null-safely
 * through Intrinsics.areEqual and the weight with Float.compare, while hashCode folds the same
 * three fields in that order.
 */
package app.filter2;

import kotlin.jvm.internal.Intrinsics;

/**
 * One weighted source/target color pair.
 */
public final class FilterCopyPair {
    public final V3f source;

    public final V3f target;

    public final float weight;

    public FilterCopyPair(V3f source, V3f target, float weight) {
        this.source = source;
        this.target = target;
        this.weight = weight;
    }

    public String toString() {
        return "FilterCopyPair(source=" + this.source + ", target=" + this.target + ", weight=" + this.weight + ")";
    }

    public int hashCode() {
        // source and target are dereferenced here, so hashing needs both non-null; their equality
        // and hash come from V3f.
        int result = this.source.hashCode();
        result = result * 31 + this.target.hashCode();
        result = result * 31 + Float.hashCode(this.weight);
        return result;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FilterCopyPair)) {
            return false;
        }
        final FilterCopyPair that = (FilterCopyPair) other;
        if (!Intrinsics.areEqual(this.source, that.source)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.target, that.target)) {
            return false;
        }
        return Float.compare(this.weight, that.weight) == 0;
    }
}
