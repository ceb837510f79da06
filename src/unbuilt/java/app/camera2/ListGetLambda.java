/*
 * Callback that takes a Number, reads the element at that index from items and returns null. Both
 * variants do the same, so an out-of-range index throws IndexOutOfBoundsException.
 */
package app.camera2;

import java.util.ArrayList;

import app.callbacks.ValueCallback;

public final class ListGetLambda implements ValueCallback {
    public final byte variant;
    public final ArrayList items;

    public ListGetLambda(ArrayList arrayList, byte b) {
        this.variant = b;
        this.items = arrayList;
    }

    private final Void run(int i) {
        switch (this.variant) {
            case 0:
                this.items.get(i);
                return null;
            default:
                this.items.get(i);
                return null;
        }
    }

    @Override
    public final Object invoke(Object obj) {
        return run(((Number) obj).intValue());
    }
}
