/*
 * Holds a named SoftMask as an immutable value; ZoneDetector builds one for each zone it keeps.
 */
package app.filter3;

import kotlin.jvm.internal.Intrinsics;

import com.pelvavan.filtercore.SoftMask;

public final class SubjectZone {
    public final String name;
    public final SoftMask mask;

    public SubjectZone(String name, SoftMask mask) {
        this.name = name;
        this.mask = mask;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj instanceof SubjectZone) {
            SubjectZone other = (SubjectZone) obj;
            if (Intrinsics.areEqual(this.name, other.name)) {
                // Names compare by value but masks by reference, so equal names with distinct
                // SoftMask instances are unequal.
                return this.mask == other.mask;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Requires a non-null name and mask.
        return mask.hashCode() + (name.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "SubjectZone(name=" + this.name + ", mask=" + this.mask + ")";
    }
}
