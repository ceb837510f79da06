/*
 * Holds the arguments of a context menu area, slider or pull-to-refresh composable call and
 * replays them when invoked with a Composer and an int. Each of the three constructors sets the
 * variant and fills the shared fields. invoke switches on the variant, casts the fields back to
 * the types that constructor stored, and forwards them with the two stored ints and the invoke
 * arguments.
 */
package app.compose.lambdas;

import app.core.FunctionType;
import app.functions.ComposableFunction3;
import app.functions.Function2;
import app.functions.ValueCallback;

import androidx.compose.foundation.contextmenu.ContextMenuAreaKt;
import androidx.compose.foundation.contextmenu.ContextMenuState;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.SliderColors;
import androidx.compose.material3.SliderKt;
import androidx.compose.material3.SliderState;
import androidx.compose.material3.pulltorefresh.PullToRefreshKt;
import androidx.compose.material3.pulltorefresh.PullToRefreshState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;

public final class ComposableCallSwitch implements Function2 {
    /**
     * 0 selects ContextMenuAreaKt.e, 1 selects SliderKt.c, and any other value selects
     * PullToRefreshKt.a. The constructors set 0, 1 and 2.
     */
    public final byte variant;
    public final Object state;
    /**
     * Holds a Function0 for variants 0 and 2 but SliderColors for variant 1.
     */
    public final Object colors;
    /**
     * Typed as FunctionType so it can hold the ValueCallback or ComposableFunction3 the
     * constructors pass. invoke casts it to the matching subtype.
     */
    public final FunctionType content;
    public final Modifier modifier;
    public final boolean enabled;
    /**
     * Holds a Function0 for variant 0, a MutableInteractionSource for variant 1 and an Alignment
     * for variant 2.
     */
    public final Object onDismiss;
    /**
     * Holds a Function2 for variant 0 and a ComposableFunction3 for the other two, cast back per
     * case in invoke.
     */
    public final FunctionType slot;
    public final int changed;
    public final int changed1;

    public ComposableCallSwitch(ContextMenuState state, Function0 colors, ValueCallback content, Modifier modifier, boolean enabled, Function0 onDismiss, Function2 slot, int changed, int changed1) {
        this.variant = (byte) 0;
        this.state = state;
        this.colors = colors;
        this.content = content;
        this.modifier = modifier;
        this.enabled = enabled;
        this.onDismiss = onDismiss;
        this.slot = slot;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // A null p2 throws NullPointerException when unboxed.
        Composer composer = (Composer) p1;
        int flags = (Integer) p2;
        switch (this.variant) {
            case 0:
                return ContextMenuAreaKt.e((ContextMenuState) this.state, (Function0) this.colors, (ValueCallback) this.content, this.modifier, this.enabled, (Function0) this.onDismiss, (Function2) this.slot, this.changed, this.changed1, composer, flags);
            case 1:
                return SliderKt.c((SliderState) this.state, this.modifier, this.enabled, (SliderColors) this.colors, (MutableInteractionSource) this.onDismiss, (ComposableFunction3) this.content, (ComposableFunction3) this.slot, this.changed, this.changed1, composer, flags);
            // Also reached by any variant byte other than 0 or 1, though only the third
            // constructor produces one.
            default:
                return PullToRefreshKt.a(this.enabled, (Function0) this.colors, this.modifier, (PullToRefreshState) this.state, (Alignment) this.onDismiss, (ComposableFunction3) this.content, (ComposableFunction3) this.slot, this.changed, this.changed1, composer, flags);
        }
    }

    public ComposableCallSwitch(SliderState state, Modifier modifier, boolean enabled, SliderColors colors, MutableInteractionSource onDismiss, ComposableFunction3 content, ComposableFunction3 slot, int changed, int changed1) {
        this.variant = (byte) 1;
        this.state = state;
        this.modifier = modifier;
        this.enabled = enabled;
        this.colors = colors;
        this.onDismiss = onDismiss;
        this.content = content;
        this.slot = slot;
        this.changed = changed;
        this.changed1 = changed1;
    }

    /**
     * Builds variant 2, with onDismiss carrying the Alignment and colors carrying the Function0
     * passed to PullToRefreshKt.a.
     */
    public ComposableCallSwitch(boolean enabled, Function0 colors, Modifier modifier, PullToRefreshState state, Alignment onDismiss, ComposableFunction3 content, ComposableFunction3 slot, int changed, int changed1) {
        this.variant = (byte) 2;
        this.enabled = enabled;
        this.colors = colors;
        this.modifier = modifier;
        this.state = state;
        this.onDismiss = onDismiss;
        this.content = content;
        this.slot = slot;
        this.changed = changed;
        this.changed1 = changed1;
    }
}
