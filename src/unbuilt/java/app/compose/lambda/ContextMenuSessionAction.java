/*
 * Binds two Function0 callbacks into a one-argument callback. invoke treats its argument as a
 * TextContextMenuSession and passes it, after both callbacks, to SelectionManager_androidKt when
 * kind is 0 and to TextFieldSelectionManager_androidKt for every other kind value.
 */
package app.compose.lambda;

import app.function.ValueCallback;

import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession;
import androidx.compose.foundation.text.selection.SelectionManager_androidKt;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager_androidKt;

import kotlin.jvm.functions.Function0;

public final class ContextMenuSessionAction implements ValueCallback {

    public final byte kind;
    public final Function0 primary;
    public final Function0 secondary;

    @Override
    public final Object invoke(Object p1) {
        // Any argument that is not a TextContextMenuSession throws ClassCastException in either
        // branch.
        switch (kind){
            case 0:
                return SelectionManager_androidKt.k(primary, secondary, (TextContextMenuSession) p1);
            default:
                return TextFieldSelectionManager_androidKt.a(primary, secondary, (TextContextMenuSession) p1);
        }
    }

    public ContextMenuSessionAction(Function0 p1, Function0 p2, byte kind){
        this.kind = kind;
        primary = p1;
        secondary = p2;
    }
}
