/*
 * Captures a Placeable, two ints and a byte as a one-argument callback. invoke casts its argument
 * to a Placeable.PlacementScope and passes value, placeable, offset and that scope, in that order,
 * to the helper chosen by kind.
 */
package app.ui.dispatch;

import androidx.compose.foundation.ScrollNode;
import androidx.compose.foundation.layout.InsetsPaddingModifierNode;
import androidx.compose.material3.MinimumInteractiveModifierNode;
import androidx.compose.ui.layout.Placeable;

// Places a Placeable through one of three placement callbacks, selected by kind.
public final class PlacementDispatcher implements a.xc.b {
    public final byte kind;
    public final int value;
    public final Placeable placeable;
    public final int offset;

    /**
     * Fixes kind at 1, so these instances always go to MinimumInteractiveModifierNode.b.
     */
    public PlacementDispatcher(int value, int offset, Placeable placeable) {
        this.kind = 1;
        this.value = value;
        this.placeable = placeable;
        this.offset = offset;
    }

    @Override public final Object invoke(Object scopeObject) {
        Placeable.PlacementScope scope = (Placeable.PlacementScope) scopeObject;
        if (kind == 0) { return ScrollNode.d(this.value, this.placeable, this.offset, scope); }
        if (kind == 1) { return MinimumInteractiveModifierNode.b(this.value, this.placeable, this.offset, scope); }
        // Any kind other than 0 or 1 lands here.
        return InsetsPaddingModifierNode.d(this.value, this.placeable, this.offset, scope);
    }

    /**
     * Parameter order differs from the other constructor: placeable comes first.
     */
    public PlacementDispatcher(Placeable placeable, int value, int offset, byte kind) {
        this.kind = kind;
        this.placeable = placeable;
        this.value = value;
        this.offset = offset;
    }
}
