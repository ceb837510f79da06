/*
 * Implements SelectionAdjustment by passing the layout unchanged to one of five
 * SelectionAdjustment companion functions, picked by the kind byte, and returning its Selection.
 */
package app.compose.lambda;

import androidx.compose.foundation.text.selection.Selection;
import androidx.compose.foundation.text.selection.SelectionAdjustment;
import androidx.compose.foundation.text.selection.SelectionLayout;

public final class SelectionAdjustmentWrapper implements SelectionAdjustment {
    public final byte kind;

    /**
     * Any byte above 3, or any negative byte, reaches the default companion function; the kind
     * never changes after construction.
     */
    public SelectionAdjustmentWrapper(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Selection adjust(SelectionLayout selectionLayout) {
        switch (this.kind) {
            case 0:
                return SelectionAdjustment.Companion.d(selectionLayout);
            case 1:
                return SelectionAdjustment.Companion.a(selectionLayout);
            case 2:
                return SelectionAdjustment.Companion.e(selectionLayout);
            case 3:
                return SelectionAdjustment.Companion.b(selectionLayout);
            default:
                return SelectionAdjustment.Companion.c(selectionLayout);
        }
    }
}
