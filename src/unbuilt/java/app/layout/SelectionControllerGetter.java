/*
 * Calls one of four static SelectionController accessors on the stored controller, chosen by the
 * byte opcode, and returns that accessor's result unchanged.
 */
package app.layout;

import androidx.compose.foundation.text.modifiers.SelectionController;

import kotlin.jvm.functions.Function0;

public final class SelectionControllerGetter implements Function0 {
    public final byte opcode;
    public final SelectionController controller;

    public SelectionControllerGetter(SelectionController controller, byte opcode) {
        this.opcode = opcode;
        this.controller = controller;
    }

    @Override
    public final Object invoke() {
        byte op = this.opcode;
        SelectionController ctrl = this.controller;
        // Opcodes 0 to 2 pick a, d and c in that order; every other value, negatives included,
        // falls through to b.
        switch (op) {
            case 0:
                return SelectionController.a(ctrl);
            case 1:
                return SelectionController.d(ctrl);
            case 2:
                return SelectionController.c(ctrl);
            default:
                return SelectionController.b(ctrl);
        }
    }

}
