/*
 * Holds four curve lists, a combined rgb list and one each for red, green and blue, as a value
 * whose equality, hash and text form are all built from the four lists in the order rgb, r, g, b.
 */
package app.filter2;


import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CurveSet {
    public final List b;
    public final List g;
    public final List r;
    public final List rgb;

    public CurveSet(List list, List list2, List list3, List list4) {
        this.rgb = list;
        this.r = list2;
        this.g = list3;
        this.b = list4;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CurveSet)) {
            return false;
        }
        CurveSet curveSet = (CurveSet) obj;
        if (!Intrinsics.areEqual(this.rgb, curveSet.rgb)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.r, curveSet.r)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.g, curveSet.g)) {
            return false;
        }
        return Intrinsics.areEqual(this.b, curveSet.b);
    }

    @Override
    public final int hashCode() {
        // Unlike equals, which accepts null lists, this calls hashCode on each list, so all four
        // must be non-null to hash.
        return ((this.rgb.hashCode() * 31 + this.r.hashCode()) * 31 + this.g.hashCode()) * 31 + this.b.hashCode();
    }

    @Override
    public final String toString() {
        return "CurveSet(rgb=" + this.rgb + ", r=" + this.r + ", g=" + this.g + ", b=" + this.b + ")";
    }
}
