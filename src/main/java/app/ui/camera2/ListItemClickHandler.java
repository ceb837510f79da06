/*
 * One-argument callback over an ArrayList. Its argument must be a Number, whose int value indexes
 * the list. kind picks a branch, both branches read the item the same way, and the result is
 * always null.
 */
package app.ui.camera2;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

public final class ListItemClickHandler implements Function1 {
    public final byte kind;
    public final ArrayList items;

    public ListItemClickHandler(ArrayList items, byte kind) {
        this.kind = kind;
        this.items = items;
    }

    // Looks up the item at the given index; no value is produced for it.
    @Override
    public final Object invoke(Object index) {
        byte kind = this.kind;
        ArrayList items = this.items;
        switch (kind) {
            case 0:
                // An index outside the list makes ArrayList.get throw IndexOutOfBoundsException,
                // and a non-Number argument fails the cast with ClassCastException.
                items.get(((Number) index).intValue());
                return null;
            default:
                items.get(((Number) index).intValue());
                return null;
        }
    }
}
