/*
 * Gives a collection base Set-style equality and hashing, so two sets with the same elements
 * compare equal and hash alike.
 */
package app.camera.format;

import java.util.Set;

public abstract class BaseSet extends BaseCollection implements Set {
    public transient ImmutableCollection cachedView;

    public final boolean equals(Object o) {
        if (o == this) return true;
        if (o instanceof Set) {
            Set m = (Set) o;
            try {
                // Equal sizes plus containment in one direction proves equality; a type or null
                // error from containsAll counts as unequal.
                if (size() == m.size() && containsAll(m)) {
                    return true;
                } else {
                    return false;
                }
            } catch (ClassCastException | NullPointerException e) {
                return false;
            }
        } else {
            return false;
        }
    }

    public final int hashCode() {
        int h = 0;
        for (Object e : this) {
            // Sums element hashes, with null counting as 0, so {1, 2} hashes to 3 in any iteration
            // order.
            h += e != null ? e.hashCode() : 0;
        }
        return h;
    }
}
