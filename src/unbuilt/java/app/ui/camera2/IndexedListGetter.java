/*
 * A function of one integer index that reads the element at that index from items and then returns
 * null. kind is stored, but every branch does the same read.
 */
package app.ui.camera2;

public final class IndexedListGetter implements a.yc.b {
    public final byte kind;

    public final a.qc.a_2 items;

    public IndexedListGetter(a.qc.a_2 items, byte kind) {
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
