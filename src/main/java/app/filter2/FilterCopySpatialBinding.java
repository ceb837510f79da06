/*
 * Immutable holder for a name and a SpatialStyle. Both fields are assigned without null checks,
 * and it defines no equals or hashCode of its own.
 */
package app.filter2;

import com.pelvavan.filtercore.SpatialStyle;

/*
 * Copied spatial style kept under its name; the other constructor arguments are not stored.
 */
public final class FilterCopySpatialBinding {
    public final String name;

    public final SpatialStyle style;

    public FilterCopySpatialBinding(RgbaImage source, String sourceName, String name, SpatialStyle style, FilterCopyNativeReport report) {
        this.name = name;
        this.style = style;
    }
}
