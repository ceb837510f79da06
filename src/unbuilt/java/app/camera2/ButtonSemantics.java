/*
 * Builds accessibility semantics for a button-like control: invoke receives a
 * SemanticsPropertyReceiver, gives it the Button role, sets its content and state descriptions,
 * and registers a click action. The captured fields are final, so an instance always describes the
 * same state.
 */
package app.camera2;

import androidx.compose.ui.semantics.Role;
import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import app.compose.lambdas.ContextMenuToggleAction;

import app.core.Unit;
import app.callbacks.ValueCallback;

import kotlin.jvm.functions.Function0;

public final class ButtonSemantics implements ValueCallback {
    public final String description;
    public final boolean timed;
    public final int seconds;
    public final String fallbackLabel;
    public final boolean enabled;
    public final Function0 onClick;

    public ButtonSemantics(String description, boolean timed, int seconds, String fallbackLabel, boolean enabled, Function0 onClick) {
        this.description = description;
        this.timed = timed;
        this.seconds = seconds;
        this.fallbackLabel = fallbackLabel;
        this.enabled = enabled;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object obj) {
        SemanticsPropertyReceiver semanticsPropertyReceiver = (SemanticsPropertyReceiver) obj;
        semanticsPropertyReceiver.getClass();
        SemanticsPropertiesKt.setRole_kuIjeqM(semanticsPropertyReceiver, Role.Companion.getButton_o7Vup1c());
        SemanticsPropertiesKt.setContentDescription(semanticsPropertyReceiver, this.description);
        // When timed, the state reads seconds out of a fixed 20, e.g. seconds 7 gives "7 / 20 s";
        // otherwise fallbackLabel is shown.
        SemanticsPropertiesKt.setStateDescription(semanticsPropertyReceiver, this.timed ? this.seconds + " / 20 s" : this.fallbackLabel);
        // fallbackLabel doubles as the click action label; enabled and onClick go to the action
        // object.
        SemanticsPropertiesKt.onClick(semanticsPropertyReceiver, this.fallbackLabel, new ContextMenuToggleAction(this.enabled, this.onClick, (byte) 1));
        return Unit.INSTANCE;
    }
}
