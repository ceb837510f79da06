/*
 * A value type identifying a preset's content by title, filter id, strength and era year. Two
 * signatures are equal exactly when all four fields match, and hashCode and toString combine the
 * same four fields.
 */
package app.ui.home;

import app.modifier.ModifierExt;
import app.text.StringExt;

public final class PresetContentSignature {
    public final String eraYear;
    public final String filterId;
    public final int strength;
    public final String title;

    /**
     * The parameter order (strength, title, filterId, eraYear) differs from the field order, so
     * callers must pass strength first.
     */
    public PresetContentSignature(int strength, String title, String filterId, String eraYear) {
        this.title = title;
        this.filterId = filterId;
        this.strength = strength;
        this.eraYear = eraYear;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof PresetContentSignature)) {
            return false;
        }
        PresetContentSignature signature = (PresetContentSignature) object;
        if (!a.zc.u.c(this.title, signature.title)) {
            return false;
        }
        if (!a.zc.u.c(this.filterId, signature.filterId)) {
            return false;
        }
        if (this.strength != signature.strength) {
            return false;
        }
        if (!a.zc.u.c(this.eraYear, signature.eraYear)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // title must be non-null here, because title.hashCode() throws on null. Each step
        // multiplies by 31 before mixing in the next field.
        int hash = StringExt.mixString(this.title.hashCode() * 31, 31, this.filterId);
        int result = ModifierExt.mixInt(this.strength, hash, 31);
        String eraYear = this.eraYear;
        // A null eraYear adds 0, so a signature without an era still hashes.
        return result + (eraYear == null ? 0 : eraYear.hashCode());
    }

    @Override
    public final String toString() {
        return StringExt.startWithStrings("PresetContentSignature(title=", this.title, ", filterId=", this.filterId, ", strength=").append(this.strength)
                .append(", eraYear=").append(this.eraYear).append(")").toString();
    }
}
