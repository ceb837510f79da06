/*
 * Immutable result record of one filter copy. equals and hashCode cover all eight fields in
 * declaration order, so two reports are equal only when every nested record is equal by its own
 * rules.
 */
package app.filter2;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Report of a filter copy: matching mode, alignment, style diagnostics, per-region diagnostics, quality and
 * output size.
 */
public final class FilterCopyNativeReport {
    public final String matchingMode;

    public final double alignmentCorrelation;

    public final FilterCopyAlignment alignment;

    public final FilterCopyStyleDiagnostics style;

    /**
     * Raw List: nothing here enforces its element type. Its equality follows the list's own
     * equals, which is order-sensitive for standard lists.
     */
    public final List regions;

    public final FilterCopyQuality quality;

    public final int outputWidth;

    public final int outputHeight;

    /**
     * Stores references as given; the regions list is not copied, so later changes to it show
     * through the report.
     */
    public FilterCopyNativeReport(String matchingMode, double alignmentCorrelation, FilterCopyAlignment alignment, FilterCopyStyleDiagnostics style, List regions, FilterCopyQuality quality, int outputWidth, int outputHeight) {
        this.matchingMode = matchingMode;
        this.alignmentCorrelation = alignmentCorrelation;
        this.alignment = alignment;
        this.style = style;
        this.regions = regions;
        this.quality = quality;
        this.outputWidth = outputWidth;
        this.outputHeight = outputHeight;
    }

    public String toString() {
        return "FilterCopyNativeReport(matchingMode=" + this.matchingMode + ", alignmentCorrelation=" + this.alignmentCorrelation + ", alignment=" + this.alignment + ", style=" + this.style + ", regions=" + this.regions + ", quality=" + this.quality + ", outputWidth=" + this.outputWidth + ", outputHeight=" + this.outputHeight + ")";
    }

    public int hashCode() {
        // matchingMode, alignment, regions and quality are dereferenced, so they must be non-null
        // for hashing; style alone may be null and then adds 0.
        int result = this.matchingMode.hashCode();
        result = result * 31 + Double.hashCode(this.alignmentCorrelation);
        result = result * 31 + this.alignment.hashCode();
        result = result * 31 + (this.style == null ? 0 : this.style.hashCode());
        result = result * 31 + this.regions.hashCode();
        result = result * 31 + this.quality.hashCode();
        result = result * 31 + Integer.hashCode(this.outputWidth);
        result = result * 31 + Integer.hashCode(this.outputHeight);
        return result;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FilterCopyNativeReport)) {
            return false;
        }
        final FilterCopyNativeReport that = (FilterCopyNativeReport) other;
        if (!this.matchingMode.equals(that.matchingMode)) {
            return false;
        }
        // Double.compare makes NaN equal to NaN and separates 0.0 from -0.0, matching
        // Double.hashCode.
        if (Double.compare(this.alignmentCorrelation, that.alignmentCorrelation) != 0) {
            return false;
        }
        if (!this.alignment.equals(that.alignment)) {
            return false;
        }
        // Intrinsics.areEqual is null-safe, so a null style equals only another null style.
        if (!Intrinsics.areEqual(this.style, that.style)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.regions, that.regions)) {
            return false;
        }
        if (!this.quality.equals(that.quality)) {
            return false;
        }
        if (this.outputWidth != that.outputWidth) {
            return false;
        }
        return this.outputHeight == that.outputHeight;
    }
}
