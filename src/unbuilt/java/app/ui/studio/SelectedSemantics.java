/*
 * Semantics block that sets a node's selected state to the boolean fixed at construction.
 */
package app.ui.studio;

import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

public final class SelectedSemantics implements a.yc.b {
    public final boolean selected;

    public SelectedSemantics(boolean selected) {
        this.selected = selected;
    }

    @Override
    public final Object invoke(Object obj) {
        SemanticsPropertyReceiver semantics = (SemanticsPropertyReceiver) obj;
        // A null receiver throws NullPointerException here, before any property is set.
        semantics.getClass();
        SemanticsPropertiesKt.setSelected(semantics, this.selected);
        return a.jc.af.a;
    }
}
