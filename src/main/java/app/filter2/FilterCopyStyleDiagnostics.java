/*
 * Immutable diagnostics record of two coverage doubles, a group count and three flags, with value
 * equality. equals and hashCode use the same six fields in declaration order, so equal records
 * hash alike. Nothing here checks ranges or ties the flags to one another.
 */
package app.filter2;

/**
 * Style diagnostics of a filter copy.
 */
public final class FilterCopyStyleDiagnostics {
    public final double sourceSemanticCoverage;

    public final double referenceSemanticCoverage;

    public final int appearanceGroupCount;

    public final boolean usesGlobalPrior;

    public final boolean toneOnly;

    public final boolean semanticTransportFailed;

    /**
     * Stores the values exactly as given, with no checks; any double, including NaN, is accepted.
     */
    public FilterCopyStyleDiagnostics(double sourceSemanticCoverage, double referenceSemanticCoverage, int appearanceGroupCount, boolean usesGlobalPrior, boolean toneOnly, boolean semanticTransportFailed) {
        this.sourceSemanticCoverage = sourceSemanticCoverage;
        this.referenceSemanticCoverage = referenceSemanticCoverage;
        this.appearanceGroupCount = appearanceGroupCount;
        this.usesGlobalPrior = usesGlobalPrior;
        this.toneOnly = toneOnly;
        this.semanticTransportFailed = semanticTransportFailed;
    }

    public String toString() {
        return "FilterCopyStyleDiagnostics(sourceSemanticCoverage=" + this.sourceSemanticCoverage + ", referenceSemanticCoverage=" + this.referenceSemanticCoverage + ", appearanceGroupCount=" + this.appearanceGroupCount + ", usesGlobalPrior=" + this.usesGlobalPrior + ", toneOnly=" + this.toneOnly + ", semanticTransportFailed=" + this.semanticTransportFailed + ")";
    }

    public int hashCode() {
        int result = Double.hashCode(this.sourceSemanticCoverage);
        result = result * 31 + Double.hashCode(this.referenceSemanticCoverage);
        result = result * 31 + Integer.hashCode(this.appearanceGroupCount);
        result = result * 31 + Boolean.hashCode(this.usesGlobalPrior);
        result = result * 31 + Boolean.hashCode(this.toneOnly);
        result = result * 31 + Boolean.hashCode(this.semanticTransportFailed);
        return result;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FilterCopyStyleDiagnostics)) {
            return false;
        }
        final FilterCopyStyleDiagnostics that = (FilterCopyStyleDiagnostics) other;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, matching
        // Double.hashCode; a plain == would break that consistency for NaN.
        if (Double.compare(this.sourceSemanticCoverage, that.sourceSemanticCoverage) != 0) {
            return false;
        }
        if (Double.compare(this.referenceSemanticCoverage, that.referenceSemanticCoverage) != 0) {
            return false;
        }
        if (this.appearanceGroupCount != that.appearanceGroupCount) {
            return false;
        }
        if (this.usesGlobalPrior != that.usesGlobalPrior) {
            return false;
        }
        if (this.toneOnly != that.toneOnly) {
            return false;
        }
        return this.semanticTransportFailed == that.semanticTransportFailed;
    }
}
