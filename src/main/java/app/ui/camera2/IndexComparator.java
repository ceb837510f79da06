/*
 * Sorts Recipe or FilterPreset objects by where their getId() value sits in the order list, and
 * kind picks which cast is applied. Each side becomes List.indexOf of its id, a miss becomes
 * Integer.MAX_VALUE, and the two positions are compared as Integers. The kind must match the
 * element type, or the cast throws ClassCastException.
 */
package app.ui.camera2;

import app.filter.FilterPreset;

import com.pelvavan.filtercore.Recipe;

import java.util.Comparator;
import java.util.List;

// Orders items by the position of their id in the given list; ids not in the list go last.
public final class IndexComparator implements Comparator {
    /**
     * 0 treats both arguments as Recipe; any other value treats them as FilterPreset.
     */
    public final byte kind;
    /**
     * Searched with indexOf on every comparison, so each call is linear in the list length and
     * matches ids by equals.
     */
    public final List order;

    public IndexComparator(List list, byte b) {
        this.kind = b;
        this.order = list;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        Integer valueOf;
        int indexOf;
        int indexOf2;
        int indexOf3;
        switch (this.kind) {
            case 0:
                List list = this.order;
                Recipe recipe = (Recipe) obj;
                int indexOf4 = list.indexOf(recipe.getId());
                if (indexOf4 < 0) {
                    // Example: with order [a, b], an id c gives MAX_VALUE, so b (1) sorts before
                    // c, and two missing ids compare equal.
                    indexOf4 = Integer.MAX_VALUE;
                }
                Integer valueOf2 = Integer.valueOf(indexOf4);
                int indexOf5 = list.indexOf(((Recipe) obj2).getId());
                if (indexOf5 >= 0) {
                    indexOf3 = indexOf5;
                } else {
                    indexOf3 = Integer.MAX_VALUE;
                }
                return valueOf2.compareTo(Integer.valueOf(indexOf3));
            default:
                List list2 = this.order;
                int indexOf6 = list2.indexOf(((FilterPreset) obj).getId());
                if (indexOf6 >= 0) {
                    valueOf = Integer.valueOf(indexOf6);
                } else {
                    // The null is turned into MAX_VALUE just below, so this branch gives the same
                    // result as case 0.
                    valueOf = null;
                }
                if (valueOf != null) {
                    indexOf2 = valueOf.intValue();
                } else {
                    indexOf2 = Integer.MAX_VALUE;
                }
                Comparable valueOf4 = Integer.valueOf(indexOf2);
                int indexOf7 = list2.indexOf(((FilterPreset) obj2).getId());
                if (indexOf7 >= 0) {
                    indexOf = indexOf7;
                } else {
                    indexOf = Integer.MAX_VALUE;
                }
                return valueOf4.compareTo(Integer.valueOf(indexOf));
        }
    }
}
