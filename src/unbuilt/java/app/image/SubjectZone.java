/*
 * Pairs a zone name with its SoftMask as a value type with field-wise equality and a readable
 * toString.
 */
package app.image;

import app.text.StringUtils;

import com.pelvavan.filtercore.SoftMask;

public final class SubjectZone {
    public final String name;
    public final SoftMask mask;

    public SubjectZone(String name, SoftMask mask) {
        this.name = name;
        this.mask = mask;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SubjectZone)) {
            return false;
        }
        SubjectZone subjectZone = (SubjectZone) obj;
        // Names match by StringUtils.areEqual, but masks match only when they are the same object,
        // so distinct SoftMask instances never compare equal here, whatever their contents.
        return StringUtils.areEqual(this.name, subjectZone.name) && this.mask == subjectZone.mask;
    }

    public final int hashCode() {
        // Both name and mask must be non-null here, and the name hash is scaled by 31 before the
        // mask hash is added.
        return this.mask.hashCode() + (this.name.hashCode() * 31);
    }

    public final String toString() {
        String str = this.name;
        SoftMask softMask = this.mask;
        StringBuilder sb = new StringBuilder();
        sb.append("SubjectZone(name=");
        sb.append(str);
        sb.append(", mask=");
        sb.append(softMask);
        sb.append(")");
        return sb.toString();
    }
}
