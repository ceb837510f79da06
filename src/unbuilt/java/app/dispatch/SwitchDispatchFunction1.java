/*
 * Adapts two single-argument callbacks on one TextFieldSelectionManager to a.yc.b. Kind 0 forwards
 * a LayoutCoordinates to TextFieldSelectionManager.b, and any other kind forwards a
 * DisposableEffectScope to CoreTextFieldKt.d.
 */
package app.dispatch;

import androidx.compose.foundation.text.CoreTextFieldKt;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.ui.layout.LayoutCoordinates;

public final class SwitchDispatchFunction1 implements a.yc.b {

    public final byte kind;
    public final TextFieldSelectionManager manager;

    public SwitchDispatchFunction1(TextFieldSelectionManager manager, byte kind) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public final Object invoke(Object argument) {
        switch (this.kind) {
            case 0:
                return TextFieldSelectionManager.b(this.manager, (LayoutCoordinates) argument);
            // Every non-zero kind, negative values included, lands here.
            default:
                return CoreTextFieldKt.d(this.manager, (DisposableEffectScope) argument);
        }
    }
}
