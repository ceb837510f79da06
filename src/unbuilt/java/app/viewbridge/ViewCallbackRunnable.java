/*
 * Turns a Function0 into a Runnable. run() hands the stored action to one of seven static helpers
 * chosen by mode and returns nothing. Modes 0 and 1 go to AndroidViewHolder, 2 to PopupLayout, 3
 * and 4 to AndroidComposeView, 5 to AndroidTextContextMenuToolbarProvider, and any other value to
 * Actual_androidKt.a.
 */
package app.viewbridge;

import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider;
import androidx.compose.ui.Actual_androidKt;
import androidx.compose.ui.platform.AndroidComposeView;
import androidx.compose.ui.viewinterop.AndroidViewHolder;
import androidx.compose.ui.window.PopupLayout;

import kotlin.jvm.functions.Function0;

public final class ViewCallbackRunnable implements Runnable {
    public final byte mode;

    /**
     * The same action object is passed each time run is called, so repeated runs reuse it.
     */
    public final Function0 action;

    public ViewCallbackRunnable(Function0 action, byte mode) {
        this.mode = mode;
        this.action = action;
    }

    @Override
    public final void run() {
        byte b = this.mode;
        Function0 function0 = this.action;
        switch (b) {
            case 0:
                AndroidViewHolder.b(function0);
                break;
            case 1:
                AndroidViewHolder.m(function0);
                break;
            case 2:
                PopupLayout.g(function0);
                break;
            case 3:
                AndroidComposeView.i(function0);
                break;
            case 4:
                AndroidComposeView.g(function0);
                break;
            case 5:
                AndroidTextContextMenuToolbarProvider.i(function0);
                break;
            // Mode 6 and any value outside 0–5 land here, so no mode value is rejected.
            default:
                Actual_androidKt.a(function0);
                break;
        }
    }
}
