/*
 * Adapts one of four two-callback helpers to the single-argument ValueCallback interface. The
 * constructor stores two callbacks and a one-byte opcode. Each invoke call passes both callbacks
 * plus its input to the helper that the opcode selects. The opcode is fixed at construction, so
 * one instance always routes to the same helper.
 */
package app.text.contextmenu;

import app.function.ValueCallback;

import androidx.compose.foundation.text.contextmenu.modifier.TextContextMenuModifierKt;
import androidx.compose.runtime.snapshots.SnapshotKt;
import androidx.compose.runtime.snapshots.tooling.SnapshotObserverKt;
import androidx.compose.ui.node.TraversableNode;

public final class TextMenuInvoker implements ValueCallback {

    // Fields
    public final byte opcode;
    public final ValueCallback first;
    public final ValueCallback second;

    // Constructors
    public TextMenuInvoker(ValueCallback first, ValueCallback second, byte opcode) {
        this.opcode = opcode;
        this.first = first;
        this.second = second;
    }

    // Public API
    @Override
    public final Object invoke(Object input) {
        ValueCallback first = this.first;
        byte opcode = this.opcode;
        ValueCallback second = this.second;
        byte localOpcode = opcode;
        Object target = input;
        ValueCallback localSecond = second;
        ValueCallback localFirst = first;
        // Opcode 0 is the only branch that casts its input, so a non-TraversableNode input there
        // throws ClassCastException; the other branches forward the input untyped.
        switch (localOpcode) {
            case 1:
                return SnapshotKt.c(localFirst, localSecond, target);
            case 0:
                return TextContextMenuModifierKt.a(localFirst, localSecond, (TraversableNode) target);
            case 2:
                return SnapshotKt.d(localFirst, localSecond, target);
            default:
                return SnapshotObserverKt.b(localFirst, localSecond, target);
        }
    }
}
