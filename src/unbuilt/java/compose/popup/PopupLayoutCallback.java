/*
 * Holds a PopupLayout and forwards one argument with it to a popup routine picked by kind: 0 takes
 * LayoutCoordinates, 1 takes an IntSize, and any other value passes a Function0 to PopupLayout.f.
 */
package compose.popup;

import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.unit.IntSize;
import androidx.compose.ui.window.AndroidPopup_androidKt;
import androidx.compose.ui.window.PopupLayout;

import kotlin.jvm.functions.Function0;

/**
 * One-argument callback over a PopupLayout; kind selects the action.
 */
public final class PopupLayoutCallback implements a.xc.b {
    public final byte kind;
    public final PopupLayout layout;

    public PopupLayoutCallback(PopupLayout popupLayout, byte b) {
        kind = b;
        layout = popupLayout;
    }

    @Override
    public final Object invoke(Object obj) {
        // A value of the wrong type for the kind fails at the cast with ClassCastException.
        switch (kind) {
            case 0:
                return AndroidPopup_androidKt.d(layout, (LayoutCoordinates) obj);
            case 1:
                return AndroidPopup_androidKt.l(layout, (IntSize) obj);
            default:
                return PopupLayout.f(layout, (Function0) obj);
        }
    }
}
