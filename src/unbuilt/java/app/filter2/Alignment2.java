package app.filter2;

import app.layout.RowColumnLayouts;

/**
 * Immutable value holding a correlation, the fraction of tiles that agree and the count of
 * informative tiles.
 */
public final class Alignment2 {

    public final double correlation;
    public final double agreeingTileFraction;
    public final int informativeTileCount;

    public Alignment2(double d, double d2, int i) {
        this.correlation = d;
        this.agreeingTileFraction = d2;
        this.informativeTileCount = i;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Alignment2)) {
            return false;
        }
        Alignment2 alignment2 = (Alignment2) obj;
        // Double.compare treats NaN as equal to itself and tells 0.0 from -0.0, unlike ==.
        return Double.compare(this.correlation, alignment2.correlation) == 0
            && Double.compare(this.agreeingTileFraction, alignment2.agreeingTileFraction) == 0
            && this.informativeTileCount == alignment2.informativeTileCount;
    }

    public final int hashCode() {
        return Integer.hashCode(this.informativeTileCount)
            + RowColumnLayouts.combineDoubleHash(this.agreeingTileFraction, Double.hashCode(this.correlation) * 31, 31);
    }

    public final String toString() {
        return "FilterCopyAlignment(correlation=" + this.correlation + ", agreeingTileFraction=" + this.agreeingTileFraction + ", informativeTileCount=" + this.informativeTileCount + ")";
    }
}
