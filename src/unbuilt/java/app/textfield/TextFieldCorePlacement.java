/*
 * Placement callback that binds a TextFieldCoreModifierNode, an int index, a Placeable and a
 * MeasureScope at construction. When invoked it receives only the Placeable.PlacementScope. It
 * forwards all five values to one of two static helpers on TextFieldCoreModifierNode, chosen by
 * the byte mode.
 */
package app.textfield;

import androidx.compose.foundation.text.input.internal.TextFieldCoreModifierNode;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.layout.Placeable;

import app.callback.ValueCallback;

public final class TextFieldCorePlacement implements ValueCallback {
    public final int index;
    public final byte mode;
    public final TextFieldCoreModifierNode node;
    public final Placeable placeable;
    public final MeasureScope scope;

    public TextFieldCorePlacement(TextFieldCoreModifierNode textFieldCoreModifierNode, int i, Placeable placeable, MeasureScope measureScope, byte b) {
        this.mode = b;
        this.node = textFieldCoreModifierNode;
        this.index = i;
        this.placeable = placeable;
        this.scope = measureScope;
    }

    @Override
    public final Object invoke(Object obj) {
        MeasureScope measureScope = this.scope;
        Placeable placeable = this.placeable;
        int i = this.index;
        TextFieldCoreModifierNode textFieldCoreModifierNode = this.node;
        // The argument must be a PlacementScope. Mode 0 goes to c and any other value to d, with
        // the same argument order.
        Placeable.PlacementScope placementScope = (Placeable.PlacementScope) obj;
        switch (this.mode) {
            case 0:
                return TextFieldCoreModifierNode.c(textFieldCoreModifierNode, i, placeable, measureScope, placementScope);
            default:
                return TextFieldCoreModifierNode.d(textFieldCoreModifierNode, i, placeable, measureScope, placementScope);
        }
    }
}
