/*
 * Click action that reports an ItemKey to the callback. When clearOnSelect is true it passes null,
 * and otherwise it passes the stored item. It always returns Unit.
 */
package app.camera2;

import kotlin.jvm.functions.Function0;

import app.callbacks.ValueCallback;
import app.core.UnitValue;

public final class SelectItemAction implements Function0 {
    public final ValueCallback callback;
    public final boolean clearOnSelect;
    public final ItemKey item;

    public SelectItemAction(ValueCallback callback, boolean z, ItemKey item) {
        this.callback = callback;
        this.clearOnSelect = z;
        this.item = item;
    }

    private final Object run() {
        ItemKey selected = this.clearOnSelect ? null : this.item;
        this.callback.invoke(selected);
        return UnitValue.INSTANCE;
    }

    @Override
    public Object invoke() {
        return run();
    }
}
