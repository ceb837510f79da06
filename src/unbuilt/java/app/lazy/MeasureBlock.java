/*
 * Binds two lists and a flag into a one-argument callback that receives a Placeable.PlacementScope
 * and forwards everything to the list or grid measure helper. Placement can therefore run later
 * with the values captured at construction.
 */
package app.lazy;

import app.function.ValueCallback;

import androidx.compose.foundation.lazy.LazyListMeasureKt;
import androidx.compose.foundation.lazy.grid.LazyGridMeasureKt;
import androidx.compose.ui.layout.Placeable;

import java.util.List;

public final class MeasureBlock implements ValueCallback {
    public final byte kind;
    public final List items;
    public final List otherItems;
    public final boolean flag;

    public MeasureBlock(List list, List list2, boolean z, byte b) {
        this.kind = b;
        this.items = list;
        this.otherItems = list2;
        this.flag = z;
    }

    @Override // app.function.ValueCallback
    public final Object invoke(Object obj) {
        // Code 0 uses LazyListMeasureKt.a and every other code LazyGridMeasureKt.b. Both calls
        // keep the same order: items, otherItems, flag, then the scope.
        switch (kind) {
            case 0:
                return LazyListMeasureKt.a(this.items, this.otherItems, this.flag, (Placeable.PlacementScope) obj);
            default:
                return LazyGridMeasureKt.b(this.items, this.otherItems, this.flag, (Placeable.PlacementScope) obj);
        }
    }
}
