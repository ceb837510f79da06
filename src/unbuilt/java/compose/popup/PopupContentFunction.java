/*
 * Holds a PopupLayout and its State from construction and, on each invoke, passes them with the
 * Composer and Integer arguments to one of two popup content routines: kind 0 picks
 * AndroidPopup_androidKt.f, any other value picks AndroidPopup_androidKt.c.
 */
package compose.popup;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import androidx.compose.ui.window.AndroidPopup_androidKt;
import androidx.compose.ui.window.PopupLayout;

/**
 * Composable content function over a PopupLayout and its State; kind selects the content.
 */
public final class PopupContentFunction implements a.xc.d {
    public final byte kind;
    public final PopupLayout layout;
    public final State state;

    public PopupContentFunction(PopupLayout popupLayout, State state, byte b) {
        kind = b;
        layout = popupLayout;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Object f;

        switch (kind) {
            case 0:
                // obj2 is unboxed, so it must be a non-null Integer.
                f = AndroidPopup_androidKt.f(layout, state, (Composer) obj, ((Integer) obj2).intValue());
                break;
            default:
                f = AndroidPopup_androidKt.c(layout, state, (Composer) obj, ((Integer) obj2).intValue());
                break;
        }

        return f;
    }
}
