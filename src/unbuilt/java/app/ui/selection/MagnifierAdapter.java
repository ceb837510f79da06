/*
 * Adapts a TextFieldMagnifierNodeImpl28 to the one-argument a.xc.b interface. It routes the
 * argument to one of two static helpers chosen by a mode byte. Mode 0 casts the argument to
 * Density and calls c, and any other mode casts it to DpSize and calls b.
 */
package app.ui.selection;

import androidx.compose.foundation.text.input.internal.selection.TextFieldMagnifierNodeImpl28;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.DpSize;

public final class MagnifierAdapter implements a.xc.b {
    public final byte mode;
    public final TextFieldMagnifierNodeImpl28 node;

    public MagnifierAdapter(TextFieldMagnifierNodeImpl28 cb, byte mode) {
        this.mode = mode;
        node = cb;
    }

    @Override
    public final Object invoke(Object density) {
        final byte mode = this.mode;
        final TextFieldMagnifierNodeImpl28 cb;
        switch (mode) {
            case 0:
                cb = node;
                // The node is passed first and the cast argument second in both branches.
                return TextFieldMagnifierNodeImpl28.c(cb, (Density) density);


            default:
                cb = node;
                // Despite its name, the argument must be a DpSize here, and any other type throws
                // ClassCastException.
                return TextFieldMagnifierNodeImpl28.b(cb, (DpSize) density);
        }
    }
}
