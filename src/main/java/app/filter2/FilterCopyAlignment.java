/*
 * Immutable value holding three alignment scores: a correlation, a fraction of agreeing tiles and
 * a count of informative tiles. Equality, hashing and the string form all use exactly these three
 * fields.
 */
package app.filter2;


public final class FilterCopyAlignment {

    public final double correlation;
    public final double agreeingTileFraction;
    public final int informativeTileCount;

    public FilterCopyAlignment(double d, double d2, int i) {
        this.correlation = d;
        this.agreeingTileFraction = d2;
        this.informativeTileCount = i;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FilterCopyAlignment)) {
            return false;
        }
        FilterCopyAlignment alignment = (FilterCopyAlignment) obj;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, matching
        // Double.hashCode, so equal objects always hash alike.
        return Double.compare(this.correlation, alignment.correlation) == 0
            && Double.compare(this.agreeingTileFraction, alignment.agreeingTileFraction) == 0
            && this.informativeTileCount == alignment.informativeTileCount;
    }

    public final int hashCode() {
        // Combines the two double hashes with factor 31, then adds the count without a multiplier.
        return Integer.hashCode(this.informativeTileCount)
            + (Double.hashCode(this.correlation) * 31 + Double.hashCode(this.agreeingTileFraction)) * 31;
    }

    public final String toString() {
        return "FilterCopyAlignment(correlation=" + this.correlation + ", agreeingTileFraction=" + this.agreeingTileFraction + ", informativeTileCount=" + this.informativeTileCount + ")";
    }
}
