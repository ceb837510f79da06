/*
 * A one-argument callback bound to a SelectionState and a SelectionManager. Kind 0 treats the
 * argument as a DisposableEffectScope and any other kind treats it as a Selection, forwarding
 * state, manager and argument to SelectionContainerKt.
 */
package app.compose.lambda;

import app.functions.ValueCallback;

import androidx.compose.foundation.text.selection.Selection;
import androidx.compose.foundation.text.selection.SelectionContainerKt;
import androidx.compose.foundation.text.selection.SelectionManager;
import androidx.compose.foundation.text.selection.SelectionState;
import androidx.compose.runtime.DisposableEffectScope;

public final class SelectionEffectWrapper implements ValueCallback {
    public final SelectionState state;
    public final byte kind;
    public final SelectionManager manager;

    /**
     * The byte is chosen by the caller, and because only 0 is tested, every non-zero value behaves
     * the same.
     */
    public SelectionEffectWrapper(SelectionState selectionState, SelectionManager selectionManager, byte b) {
        this.kind = b;
        this.state = selectionState;
        this.manager = selectionManager;
    }

    @Override
    public final Object invoke(Object selection) {
        byte kind = this.kind;
        SelectionManager manager = this.manager;
        SelectionState selectionState = this.state;
        switch (kind) {
            case 0:
                return SelectionContainerKt.i(selectionState, manager, (DisposableEffectScope) selection);
            default:
                return SelectionContainerKt.b(selectionState, manager, (Selection) selection);
        }
    }
}
