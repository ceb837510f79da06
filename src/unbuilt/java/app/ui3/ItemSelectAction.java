/*
 * Callback that receives a list, takes the element at the captured group index and passes it to
 * the selection callback held in state; both kind values follow this same path.
 */
package app.ui3;

import androidx.compose.runtime.State;

import java.util.List;

import app.collections.ListHelpers;
import app.core.EmptyResult;
import app.functions.ValueCallback;

public final class ItemSelectAction implements ValueCallback {
    public final byte kind;
    public final State $onSelectGroup$delegate;
    public final int $selectedGroup;

    public ItemSelectAction(int i, State state, byte b) {
        this.kind = b;
        this.$selectedGroup = i;
        this.$onSelectGroup$delegate = state;
    }

    @Override
    public final Object invoke(Object obj) {
        EmptyResult unit = EmptyResult.INSTANCE;
        State state = this.$onSelectGroup$delegate;
        int i = this.$selectedGroup;
        // The argument must be a List, and a null list throws at the getClass check below; the
        // callback is read from state on every call, so the latest one receives the element.
        List list = (List) obj;
        switch (this.kind) {
            case 0:
                list.getClass();
                ((ValueCallback) state.getValue()).invoke(ListHelpers.itemAt((Iterable) list, i));
                break;
            default:
                list.getClass();
                ((ValueCallback) state.getValue()).invoke(ListHelpers.itemAt((Iterable) list, i));
                break;
        }
        return unit;
    }
}
