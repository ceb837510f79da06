/*
 * Immutable value holding a byte mask, a raw list of faces and a warning string, with
 * field-by-field equality, a matching hash and a readable text form.
 */
package app.filter3;

import app.filter2.ByteMask;

import java.util.List;

public final class FilterResult {
    public final ByteMask mask;
    public final List faces;
    public final String warning;

    public FilterResult(ByteMask alphaMask, List list, String str) {
        this.mask = alphaMask;
        this.faces = list;
        this.warning = str;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FilterResult)) {
            return false;
        }
        FilterResult filterResult = (FilterResult) obj;
        // Objects.equals makes two null masks or two null warnings count as equal, so a result
        // with neither still compares by its faces list.
        if (!java.util.Objects.equals(this.mask, filterResult.mask)) {
            return false;
        }
        if (!java.util.Objects.equals(this.faces, filterResult.faces)) {
            return false;
        }
        return java.util.Objects.equals(this.warning, filterResult.warning);
    }

    public final int hashCode() {
        ByteMask alphaMask = this.mask;
        // Mixes the field hashes with multiplier 31, mask first, and a null mask or warning adds
        // 0; e.g. mask hash 1, faces hash 2, null warning gives (1*31+2)*31+0 = 1023.
        int d = ((alphaMask == null ? 0 : alphaMask.hashCode()) * 31 + this.faces.hashCode()) * 31;
        String str = this.warning;
        return d + (str == null ? 0 : str.hashCode());
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Result(mask=");
        sb.append(this.mask);
        sb.append(", faces=");
        sb.append(this.faces);
        sb.append(", warning=");
        sb.append(this.warning);
        sb.append(")");
        return sb.toString();
    }
}
