/*
 * Returns the given collection itself when it is already an ArrayList, subclasses included, so
 * changes to the result reach the caller's list; any other collection is copied into a new
 * ArrayList.
 */
package app.util;

import java.util.ArrayList;
import java.util.Collection;

public abstract class CollectionUtils {

    public static final ArrayList toArrayList(Collection collection) {
        return collection instanceof ArrayList ? (ArrayList) collection : new ArrayList(collection);
    }
}
