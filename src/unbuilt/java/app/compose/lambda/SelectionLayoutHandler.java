/*
 * Pairs a ChangeFlag with a kind byte as a one-argument callback. Kind 0 sends a SelectableInfo to
 * SelectionLayoutKt. Any other kind sends a HoverIconModifierNode to HoverIconModifierNode.e, with
 * the same owner first.
 */
package app.compose.lambda;

import app.function.ValueCallback;
import app.ref.ChangeFlag;

import androidx.compose.foundation.text.selection.SelectableInfo;
import androidx.compose.foundation.text.selection.SelectionLayoutKt;
import androidx.compose.ui.input.pointer.HoverIconModifierNode;

public final class SelectionLayoutHandler implements ValueCallback {

    public final byte kind;
    public final ChangeFlag owner;

    @Override
    public final Object invoke(Object p1) {
        // The argument type must match kind, otherwise the cast throws ClassCastException.
        switch (kind){
            case 0:
                return SelectionLayoutKt.a(owner, (SelectableInfo) p1);
            default:
                return HoverIconModifierNode.e(owner, (HoverIconModifierNode) p1);
        }
    }

    public SelectionLayoutHandler(ChangeFlag owner, byte kind){
        this.kind = kind;
        this.owner = owner;
    }

}
