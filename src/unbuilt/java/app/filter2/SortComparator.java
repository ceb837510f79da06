/*
 * Provides orderings chosen by the kind byte: 0 orders pairs by their Double first element
 * ascending, 1 and 2 both order colour vectors by ascending luminance, and any other value orders
 * filter zones by the sum of their mask values, largest first.
 */
package app.filter2;

import app.collections.ArrayFormatter;
import app.tuples.Pair2;
import app.util.ComparatorsKt;

import com.pelvavan.filtercore.FilterZone;

import java.util.Comparator;

public final class SortComparator implements Comparator {
    // selects which ordering compare() applies
    public final byte kind;

    public SortComparator(byte b) {
        this.kind = b;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return ComparatorsKt.compareValues((Double) ((Pair2) obj).first, (Double) ((Pair2) obj2).first);
            case 1: {
                V3f color = (V3f) obj;
                // Luminance uses Rec. 709 weights, e.g. pure green (0, 1, 0) scores 0.7152 and
                // pure red 0.2126, so green sorts after red.
                float luminance = color.z * 0.0722F + (color.y * 0.7152F + color.x * 0.2126F);
                V3f color2 = (V3f) obj2;
                float luminance2 = color2.z * 0.0722F + (color2.y * 0.7152F + color2.x * 0.2126F);
                return Float.valueOf(luminance).compareTo(Float.valueOf(luminance2));
            }
            case 2: {
                V3f color3 = (V3f) obj;
                float luminance3 = color3.z * 0.0722F + (color3.y * 0.7152F + color3.x * 0.2126F);
                V3f color4 = (V3f) obj2;
                float luminance4 = color4.z * 0.0722F + (color4.y * 0.7152F + color4.x * 0.2126F);
                return Float.valueOf(luminance3).compareTo(Float.valueOf(luminance4));
            }
            default:
                FilterZone zone = (FilterZone) obj2;
                // The arguments are compared in swapped order, which makes this ordering
                // descending.
                return Float.valueOf(ArrayFormatter.sum(zone.getMask().getValues())).compareTo(Float.valueOf(ArrayFormatter.sum(((FilterZone) obj).getMask().getValues())));
        }
    }
}
