/*
 * Holds the captured arguments for one of three composable modifier calls and replays them when
 * invoked with a modifier, composer and change flags. The kind byte selects a clickable, a
 * toggleable or a text-field scroll call. The three Object fields are reinterpreted per kind, so
 * the constructor that built the instance decides which casts succeed.
 */
package app.ui.dispatch;

import app.function.ComposableFunction3;

import androidx.compose.foundation.ClickableKt;
import androidx.compose.foundation.OverscrollEffect;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.selection.ToggleableKt;
import androidx.compose.foundation.text.TextFieldScrollKt;
import androidx.compose.foundation.text.TextFieldScrollerPosition;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.semantics.Role;
import androidx.compose.ui.state.ToggleableState;

import kotlin.jvm.functions.Function0;

public final class ComposeContentLambda implements ComposableFunction3 {
    public final byte kind;
    /**
     * For kind 0 this is the label String, for kind 1 the ToggleableState, otherwise the
     * TextFieldScrollerPosition.
     */
    public final Object state;
    public final boolean enabled;
    /**
     * A Role for kinds 0 and 1, an OverscrollEffect for the scroll kind.
     */
    public final Object extra;
    /**
     * A Function0 click action for kinds 0 and 1, but a MutableInteractionSource for the scroll
     * kind.
     */
    public final Object callback;

    /**
     * Shortcut for kind 0, whose parameter types guarantee the stored values match the clickable
     * branch's casts.
     */
    public ComposeContentLambda(boolean enabled, String text, Role role, Function0 onClick) {
        this.kind = (byte) 0;
        this.enabled = enabled;
        this.state = text;
        this.extra = role;
        this.callback = onClick;
    }

    /**
     * The caller must supply objects matching the casts of the branch the kind selects; for
     * example kind 2 needs a TextFieldScrollerPosition, an OverscrollEffect and a
     * MutableInteractionSource.
     */
    public ComposeContentLambda(byte kind, Object state, Object extra, Object callback, boolean enabled) {
        this.kind = kind;
        this.state = state;
        this.enabled = enabled;
        this.extra = extra;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object modifier, Object composer, Object changed) {
        switch (this.kind) {
            case 0:
                return ClickableKt.a(this.enabled, (String) this.state,
                        (Role) this.extra, (Function0) this.callback,
                        (Modifier) modifier, (Composer) composer, (Integer) changed);
            case 1:
                return ToggleableKt.a(
                        (ToggleableState) this.state, this.enabled,
                        (Role) this.extra, (Function0) this.callback,
                        (Modifier) modifier, (Composer) composer, (Integer) changed);
            // Every kind other than 0 and 1 lands here, including negative bytes.
            default:
                return TextFieldScrollKt.b(
                        (TextFieldScrollerPosition) this.state,
                        this.enabled, (OverscrollEffect) this.extra,
                        (MutableInteractionSource) this.callback,
                        (Modifier) modifier, (Composer) composer, (Integer) changed);
        }
    }

}
