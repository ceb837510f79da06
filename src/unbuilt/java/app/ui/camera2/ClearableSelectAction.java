/*
 * Zero-argument callback that hands a selection to onSelected when run: null if clearSelection was
 * set at construction, otherwise the stored item. It always returns Unit, so the caller gets no
 * result back.
 */
package app.ui.camera2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ClearableSelectAction implements Function0 {
    public final Function1 onSelected;
    public final boolean clearSelection;
    public final CreativeItemView item;

    public ClearableSelectAction(Function1 onSelected, boolean clearSelection, CreativeItemView creativeItemView) {
        this.onSelected = onSelected;
        this.clearSelection = clearSelection;
        this.item = creativeItemView;
    }

    @Override
    public Object invoke() {
        CreativeItemView selectedItem = this.clearSelection ? null : this.item;
        this.onSelected.invoke(selectedItem);
        return Unit.INSTANCE;
    }
}
