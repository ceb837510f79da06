/*
 * A placement callback that captures two lists, a flag and a MutableState, passing the state first
 * to the list or grid measure helper when the PlacementScope arrives. The state is held by
 * reference, so the helper sees the same object that was handed to the constructor.
 */
package app.lazy;

import app.function.ValueCallback;

import androidx.compose.foundation.lazy.LazyListMeasureKt;
import androidx.compose.foundation.lazy.grid.LazyGridMeasureKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.layout.Placeable;

import java.util.List;

public final class MeasureWithStateBlock implements ValueCallback {
    public final byte kind;
    public final MutableState nearestRange;
    public final boolean flag;
    public final List items;
    public final List otherItems;

    public MeasureWithStateBlock(MutableState mutableState, List list, List list2, boolean z, byte b) {
        this.kind = b;
        this.nearestRange = mutableState;
        this.items = list;
        this.otherItems = list2;
        this.flag = z;
    }

    @Override // app.function.ValueCallback
    public final Object invoke(Object obj) {
        // Code 0 routes to LazyListMeasureKt.d and any other code to LazyGridMeasureKt.a. The
        // argument must be a Placeable.PlacementScope, or the cast throws ClassCastException.
        switch (kind) {
            case 0:
                return LazyListMeasureKt.d(this.nearestRange, this.items, this.otherItems, this.flag, (Placeable.PlacementScope) obj);
            default:
                return LazyGridMeasureKt.a(this.nearestRange, this.items, this.otherItems, this.flag, (Placeable.PlacementScope) obj);
        }
    }
}
