/*
 * Captures the settings of a clickable element. When invoked with a modifier, composer and change
 * flags, it forwards those settings together with the three arguments to ClickableKt.b and returns
 * its result.
 */
package app.ui.dispatch;

import app.function.ComposableFunction3;

import androidx.compose.foundation.ClickableKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.semantics.Role;

import kotlin.jvm.functions.Function0;

public final class ClickableComposable implements ComposableFunction3 {
    public final boolean enabled;
    public final String label;
    public final Role role;
    public final String description;
    public final Function0 onClick;
    public final Function0 onLongClick;
    public final boolean longClickEnabled;
    public final Function0 onDoubleClick;

    /**
     * The description comes seventh and longClickEnabled last here, while ClickableKt.b receives
     * description fourth and longClickEnabled seventh. Callers must follow this constructor order,
     * since swapping the two Strings or two of the Function0 values would still compile.
     */
    public ClickableComposable(boolean enabled, String label, Role role, Function0 onClick, Function0 onLongClick, Function0 onDoubleClick, String description, boolean longClickEnabled) {
        this.enabled = enabled;
        this.label = label;
        this.role = role;
        this.description = description;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.longClickEnabled = longClickEnabled;
        this.onDoubleClick = onDoubleClick;
    }

    @Override
    public final Object invoke(Object modifier, Object composer, Object changed) {
        // The third argument must be an Integer, so a caller passing any other type fails with
        // ClassCastException at this cast.
        return ClickableKt.b(this.enabled, this.label, this.role, this.description, this.onClick, this.onLongClick, this.longClickEnabled, this.onDoubleClick, (Modifier) modifier, (Composer) composer, (Integer) changed);
    }

}
