/*
 * Immutable per-category region record with value equality. equals and hashCode use the same six
 * fields in the same order, keeping the two consistent. transport is dereferenced by both, so it
 * must be non-null.
 */
package app.filter2;

/**
 * Per-category pixel counts, palette sizes and transport diagnostics of a filter copy.
 */
public final class FilterCopyRegion {
    public final int category;

    public final int sourcePixels;

    public final int referencePixels;

    public final int sourcePaletteSize;

    public final int referencePaletteSize;

    /**
     * Compared through FilterCopyTransportDiagnostics.equals, which matches the iteration count
     * exactly and the three doubles with Double.compare.
     */
    public final FilterCopyTransportDiagnostics transport;

    public FilterCopyRegion(int category, int sourcePixels, int referencePixels, int sourcePaletteSize, int referencePaletteSize, FilterCopyTransportDiagnostics transport) {
        this.category = category;
        this.sourcePixels = sourcePixels;
        this.referencePixels = referencePixels;
        this.sourcePaletteSize = sourcePaletteSize;
        this.referencePaletteSize = referencePaletteSize;
        this.transport = transport;
    }

    public int hashCode() {
        int result = Integer.hashCode(this.category);
        result = result * 31 + Integer.hashCode(this.sourcePixels);
        result = result * 31 + Integer.hashCode(this.referencePixels);
        result = result * 31 + Integer.hashCode(this.sourcePaletteSize);
        result = result * 31 + Integer.hashCode(this.referencePaletteSize);
        result = result * 31 + this.transport.hashCode();
        return result;
    }

    public String toString() {
        return "FilterCopyRegion(category=" + this.category + ", sourcePixels=" + this.sourcePixels + ", referencePixels=" + this.referencePixels + ", sourcePaletteSize=" + this.sourcePaletteSize + ", referencePaletteSize=" + this.referencePaletteSize + ", transport=" + this.transport + ")";
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FilterCopyRegion)) {
            return false;
        }
        final FilterCopyRegion that = (FilterCopyRegion) other;
        // The cheap int comparisons come first, so most unequal regions are rejected before the
        // nested transport comparison.
        if (this.category != that.category) {
            return false;
        }
        if (this.sourcePixels != that.sourcePixels) {
            return false;
        }
        if (this.referencePixels != that.referencePixels) {
            return false;
        }
        if (this.sourcePaletteSize != that.sourcePaletteSize) {
            return false;
        }
        if (this.referencePaletteSize != that.referencePaletteSize) {
            return false;
        }
        return this.transport.equals(that.transport);
    }
}
