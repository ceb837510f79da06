/*
 * Semantics block that writes accessibility properties onto the SemanticsPropertyReceiver passed
 * to invoke. Every kind sets the selected flag and the content description from the captured
 * fields. Kind 0 also marks the node as a radio button before setting them, the default kind marks
 * it as a button after them, and kind 1 sets no role at all.
 */
package app.ui.account;

import androidx.compose.ui.semantics.Role;
import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import app.functions.ValueCallback;
import app.runtime.Unit;

public final class RoleSemantics implements ValueCallback {
    public final byte kind;

    public final String description;

    public final boolean selected;

    /**
     * The description comes second and the selected flag third, unlike the field order.
     */
    public RoleSemantics(byte kind, String str, boolean selected) {
        this.kind = kind;
        this.selected = selected;
        this.description = str;
    }

    @Override // app.functions.ValueCallback
    public final Object invoke(Object obj) {
        byte kind = this.kind;
        String str = this.description;
        boolean selected = this.selected;
        SemanticsPropertyReceiver semanticsPropertyReceiver = (SemanticsPropertyReceiver) obj;
        switch (kind) {
            case 0:
                // getClass() serves as a null check: a null receiver throws NullPointerException
                // before any property is written.
                semanticsPropertyReceiver.getClass();
                SemanticsPropertiesKt.setRole_kuIjeqM(semanticsPropertyReceiver, Role.Companion.getRadioButton_o7Vup1c());
                SemanticsPropertiesKt.setSelected(semanticsPropertyReceiver, selected);
                SemanticsPropertiesKt.setContentDescription(semanticsPropertyReceiver, str);
                break;
            case 1:
                semanticsPropertyReceiver.getClass();
                SemanticsPropertiesKt.setSelected(semanticsPropertyReceiver, selected);
                SemanticsPropertiesKt.setContentDescription(semanticsPropertyReceiver, str);
                break;
            default:
                semanticsPropertyReceiver.getClass();
                SemanticsPropertiesKt.setSelected(semanticsPropertyReceiver, selected);
                SemanticsPropertiesKt.setContentDescription(semanticsPropertyReceiver, str);
                SemanticsPropertiesKt.setRole_kuIjeqM(semanticsPropertyReceiver, Role.Companion.getButton_o7Vup1c());
                break;
        }
        return Unit.INSTANCE;
    }
}
