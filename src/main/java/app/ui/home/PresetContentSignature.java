/*
 * A value type identifying a preset's content by title, filter id, strength and era year. Two
 * signatures are equal exactly when all four fields match, and hashCode and toString combine the
 * same four fields.
 */
package app.ui.home;

import java.util.Objects;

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
        if (!Objects.equals(this.title, signature.title)) {
            return false;
        }
        if (!Objects.equals(this.filterId, signature.filterId)) {
            return false;
        }
        if (this.strength != signature.strength) {
            return false;
        }
        if (!Objects.equals(this.eraYear, signature.eraYear)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // title must be non-null here, because title.hashCode() throws on null. Each step
        // multiplies by 31 before mixing in the next field.
        int hash = (this.title.hashCode() * 31 + this.filterId.hashCode()) * 31;
        int result = (hash + this.strength) * 31;
        String eraYear = this.eraYear;
        // A null eraYear adds 0, so a signature without an era still hashes.
        return result + (eraYear == null ? 0 : eraYear.hashCode());
    }

    @Override
    public final String toString() {
        return new StringBuilder("PresetContentSignature(title=").append(this.title).append(", filterId=").append(this.filterId).append(", strength=").append(this.strength)
                .append(", eraYear=").append(this.eraYear).append(")").toString();
    }
}
