/*
 * Holds a label and a SpatialStyle taken from its constructor arguments as public final fields.
 */
package app.filter2;

import com.pelvavan.filtercore.SpatialStyle;

public final class StyleBinding {

    public final String label;
    public final SpatialStyle spatialStyle;

    public StyleBinding(RasterImage rasterImage, String str, String str2, SpatialStyle spatialStyle, FilterCopyNativeReport filterCopyNativeReport) {
        this.label = str2;
        this.spatialStyle = spatialStyle;
    }
}
