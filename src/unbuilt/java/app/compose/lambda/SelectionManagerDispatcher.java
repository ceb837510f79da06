/*
 * A one-argument callback that sends its argument, together with a captured SelectionManager, to
 * one of nine functions on SelectionManager or SelectionContainerKt chosen by kind, and returns
 * their result.
 */
package app.compose.lambda;

import app.functions.ValueCallback;

import androidx.compose.foundation.text.selection.Selection;
import androidx.compose.foundation.text.selection.SelectionContainerKt;
import androidx.compose.foundation.text.selection.SelectionManager;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.ui.focus.FocusState;
import androidx.compose.ui.layout.LayoutCoordinates;

public final class SelectionManagerDispatcher implements ValueCallback {
    public final byte kind;
    public final SelectionManager manager;

    public SelectionManagerDispatcher(SelectionManager selectionManager, byte b) {
        this.kind = b;
        this.manager = selectionManager;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 0:
                return SelectionContainerKt.a(this.manager, (DisposableEffectScope) arg);
            case 1:
                return SelectionManager.g(this.manager, (Long) arg);
            case 2:
                return SelectionManager.k(this.manager, (Long) arg);
            case 3:
                return SelectionManager.j(this.manager, (LayoutCoordinates) arg);
            case 4:
                return SelectionManager.s(this.manager, (FocusState) arg);
            case 5:
                return SelectionManager.t(this.manager, (Boolean) arg);
            case 6:
                return SelectionManager.h(this.manager, (LayoutCoordinates) arg);
            case 7:
                return SelectionManager.r(this.manager, (Selection) arg);
            default:
                return SelectionManager.f(this.manager, (Long) arg);
        }
    }
}
