/*
 * An immutable value holding a segmentation outcome: a byte mask, a list of faces and a warning
 * string, with equality, hashing and text form taken over all three fields.
 */
package app.image;

import app.filter2.ByteMask;

import java.util.List;

public final class SegmentationResult {
    public final ByteMask mask;
    public final List faces;
    public final String warning;

    public SegmentationResult(ByteMask byteMask, List faces, String str) {
        this.mask = byteMask;
        this.faces = faces;
        this.warning = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SegmentationResult)) {
            return false;
        }
        SegmentationResult segmentationResult = (SegmentationResult) obj;
        if (!a.zc.u.c(this.mask, segmentationResult.mask)) {
            return false;
        }
        if (!a.zc.u.c(this.faces, segmentationResult.faces)) {
            return false;
        }
        if (!a.zc.u.c(this.warning, segmentationResult.warning)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        ByteMask byteMask = this.mask;
        // The mask's hash (0 when null) is multiplied by 31 before the faces are folded in, and
        // the warning's hash (0 when null) is added last. Equal results therefore always give
        // equal hashes.
        int hashCode = (byteMask == null ? 0 : byteMask.hashCode()) * 31;
        List list = this.faces;
        String str = this.warning;
        return a.u.ad.d(hashCode, 31, list) + (str != null ? str.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // The text form is labelled "Result(" rather than with the class name, and prints a null
        // warning as "null".
        StringBuilder sb = new StringBuilder("Result(mask=");
        sb.append(this.mask);
        sb.append(", faces=");
        sb.append(this.faces);
        sb.append(", warning=");
        return a.b.a_2.p(this.warning, ")", sb);
    }
}
