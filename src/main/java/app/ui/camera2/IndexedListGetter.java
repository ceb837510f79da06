/*
 * A function of one integer index that reads the element at that index from items and then returns
 * null. kind is stored, but every branch does the same read.
 */
package app.ui.camera2;

import kotlin.enums.EnumEntries;
import kotlin.jvm.functions.Function1;

public final class IndexedListGetter implements Function1 {
    public final byte kind;

    public final EnumEntries items;

    public IndexedListGetter(EnumEntries items, byte kind) {
        this.kind = kind;
        this.items = items;
    }

    @Override
    public Object invoke(Object arg) {
        int index = ((Number) arg).intValue();
        switch (kind) {
            case 0:
                items.get(index);
                return null;
            case 1:
                items.get(index);
                return null;
            default:
                items.get(index);
                return null;
        }
    }
}
