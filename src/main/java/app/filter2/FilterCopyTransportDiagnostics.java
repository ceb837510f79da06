/*
 * Immutable record of one region's transport run: an iteration count and three doubles, compared
 * and hashed field by field in declaration order. FilterCopyRegion embeds one and delegates to its
 * equals and hashCode, so changing the fields here changes region equality too.
 */
package app.filter2;

/**
 * Diagnostics of the color transport of one region.
 */
public final class FilterCopyTransportDiagnostics {
    public final int iterations;

    public final double referenceMassDeviation;

    public final double meanColorUncertainty;

    public final double effectivePaletteSize;

    /**
     * No validation; the values are stored exactly as passed.
     */
    public FilterCopyTransportDiagnostics(int iterations, double referenceMassDeviation, double meanColorUncertainty, double effectivePaletteSize) {
        this.iterations = iterations;
        this.referenceMassDeviation = referenceMassDeviation;
        this.meanColorUncertainty = meanColorUncertainty;
        this.effectivePaletteSize = effectivePaletteSize;
    }

    public String toString() {
        return "FilterCopyTransportDiagnostics(iterations=" + this.iterations + ", referenceMassDeviation=" + this.referenceMassDeviation + ", meanColorUncertainty=" + this.meanColorUncertainty + ", effectivePaletteSize=" + this.effectivePaletteSize + ")";
    }

    public int hashCode() {
        int result = Integer.hashCode(this.iterations);
        result = result * 31 + Double.hashCode(this.referenceMassDeviation);
        result = result * 31 + Double.hashCode(this.meanColorUncertainty);
        result = result * 31 + Double.hashCode(this.effectivePaletteSize);
        return result;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FilterCopyTransportDiagnostics)) {
            return false;
        }
        final FilterCopyTransportDiagnostics that = (FilterCopyTransportDiagnostics) other;
        if (this.iterations != that.iterations) {
            return false;
        }
        // Double.compare makes NaN equal to NaN and separates 0.0 from -0.0, in step with
        // Double.hashCode, so records holding NaN still compare equal to themselves by value.
        if (Double.compare(this.referenceMassDeviation, that.referenceMassDeviation) != 0) {
            return false;
        }
        if (Double.compare(this.meanColorUncertainty, that.meanColorUncertainty) != 0) {
            return false;
        }
        return Double.compare(this.effectivePaletteSize, that.effectivePaletteSize) == 0;
    }
}
