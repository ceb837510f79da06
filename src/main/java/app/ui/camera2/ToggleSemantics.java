/*
 * Sets the content description and the selected state on a semantics receiver from the two values
 * passed in; no role or click action is added.
 */
package app.ui.camera2;

import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ToggleSemantics implements Function1 {
    public final String description;
    public final boolean selected;

    public ToggleSemantics(String str, boolean z) {
        this.description = str;
        this.selected = z;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        SemanticsPropertyReceiver semantics = (SemanticsPropertyReceiver) obj;
        // Throws NullPointerException at once if the receiver is null.
        semantics.getClass();
        SemanticsPropertiesKt.setContentDescription(semantics, this.description);
        SemanticsPropertiesKt.setSelected(semantics, this.selected);
        return Unit.INSTANCE;
    }
}
