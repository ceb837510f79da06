/*
 * Fills a Compose semantics block for a button. It sets the role to Button and uses the
 * description as content description. The state text is a countdown while counting and the action
 * label otherwise. It adds an accessibility click labelled with the action label.
 */
package app.ui.camera2;

import androidx.compose.ui.semantics.Role;
import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import app.compose.GuardedClick;

import kotlin.jvm.functions.Function0;

public final class CameraButtonSemantics implements a.yc.b {
    public final String description;
    public final boolean counting;
    public final int seconds;
    public final String actionLabel;
    public final boolean enabled;
    public final Function0 onClick;

    public CameraButtonSemantics(String str, boolean z, int i, String str2, boolean z2, Function0 function0) {
        this.description = str;
        this.counting = z;
        this.seconds = i;
        this.actionLabel = str2;
        this.enabled = z2;
        this.onClick = function0;
    }

    @Override // a.yc.b
    public final Object invoke(Object obj) {
        SemanticsPropertyReceiver semantics = (SemanticsPropertyReceiver) obj;
        // Throws NullPointerException at once if the receiver is null.
        semantics.getClass();
        SemanticsPropertiesKt.setRole_kuIjeqM(semantics, Role.Companion.getButton_o7Vup1c());
        SemanticsPropertiesKt.setContentDescription(semantics, this.description);
        String str2 = this.actionLabel;
        // Example: counting with seconds 7 gives "7 / 20 s"; the 20 is fixed text, not derived
        // from seconds.
        SemanticsPropertiesKt.setStateDescription(semantics, this.counting ? this.seconds + " / 20 s" : str2);
        SemanticsPropertiesKt.onClick(semantics, str2, new GuardedClick(this.enabled, this.onClick, (byte) 1));
        return a.jc.af.a;
    }
}
