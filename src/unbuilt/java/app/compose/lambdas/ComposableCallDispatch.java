/*
 * Packs the arguments of one of four composable calls into a single Function2 object and replays
 * them when invoked with a Composer and an int. Each constructor fixes the variant byte and stores
 * its arguments in the shared fields. invoke switches on that byte, casts the Object fields back
 * to the types that constructor stored, and forwards them with the two stored ints and the two
 * invoke arguments. Because the fields are shared across variants, a field's name fits only some
 * of the cases.
 */
package app.compose.lambdas;

import app.functions.ComposableFunction3;
import app.functions.Function2;

import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.foundation.contextmenu.ContextMenuUiKt;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.CheckboxColors;
import androidx.compose.material3.CheckboxKt;
import androidx.compose.material3.ExposedDropdownMenuBoxScope;
import androidx.compose.material3.IconButtonColors;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.state.ToggleableState;

import kotlin.jvm.functions.Function0;

public final class ComposableCallDispatch implements Function2 {
    /**
     * Selects the branch in invoke: 0 calls ContextMenuUiKt.h, 1 calls CheckboxKt.b, 2 calls
     * ExposedDropdownMenuBoxScope.a, and any other value calls IconButtonKt.d. The constructors
     * set only 0 to 3.
     */
    public final byte variant;
    /**
     * Holds the first typed argument of the chosen call: the String text, the ToggleableState or
     * the dropdown scope, but the IconButtonColors for variant 3.
     */
    public final Object value;
    public final boolean enabled;
    public final Function0 function;
    public final Modifier modifier;
    /**
     * Holds ContextMenuColors, CheckboxColors or the ScrollState, but the MutableInteractionSource
     * for variant 3.
     */
    public final Object colors;
    public final Object content;
    /**
     * Both ints are fixed at construction and passed unchanged to the callee ahead of the Composer
     * and the invoke flags.
     */
    public final int changed;
    public final int changed1;

    /**
     * Builds variant 2, with the ScrollState stored in colors and the content lambda in content,
     * the same fields invoke casts them back from.
     */
    public ComposableCallDispatch(ExposedDropdownMenuBoxScope scope, boolean enabled, Function0 function, Modifier modifier, ScrollState scrollState, ComposableFunction3 content, int changed, int changed1) {
        this.variant = 2;
        this.value = scope;
        this.enabled = enabled;
        this.function = function;
        this.modifier = modifier;
        this.colors = scrollState;
        this.content = content;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p1 must be a Composer and p2 a non-null Integer. A wrong type throws ClassCastException,
        // and a null p2 throws NullPointerException on unboxing.
        Composer composer = (Composer) p1;
        int flags = (Integer) p2;
        byte variant = this.variant;
        Object content = this.content;
        Object colors = this.colors;
        Object value = this.value;
        // Each case casts with the types its own constructor stored, so a field of another type
        // here would throw ClassCastException.
        switch (variant) {
            case 0:
                String text = (String) value;
                ContextMenuColors menuColors = (ContextMenuColors) colors;
                return ContextMenuUiKt.h(text, this.enabled, menuColors, this.modifier, (ComposableFunction3) content, (Function0) this.function, this.changed, this.changed1, composer, flags);
            case 1:
                ToggleableState state = (ToggleableState) value;
                CheckboxColors checkboxColors = (CheckboxColors) colors;
                MutableInteractionSource interactionSource = (MutableInteractionSource) content;
                return CheckboxKt.b(state, (Function0) this.function, this.modifier, this.enabled, checkboxColors, interactionSource, this.changed, this.changed1, composer, flags);
            case 2:
                return ExposedDropdownMenuBoxScope.a((ExposedDropdownMenuBoxScope) value, this.enabled, (Function0) this.function, this.modifier, (ScrollState) colors, (ComposableFunction3) content, this.changed, this.changed1, composer, flags);
            // Reached by variant 3 and by any other byte. Here value carries the IconButtonColors
            // and colors carries the interaction source, as the variant 3 constructor stores them.
            default:
                IconButtonColors buttonColors = (IconButtonColors) value;
                MutableInteractionSource buttonInteractionSource = (MutableInteractionSource) colors;
                return IconButtonKt.d((Function0) this.function, this.modifier, this.enabled, buttonColors, buttonInteractionSource, (Function2) content, this.changed, this.changed1, composer, flags);
        }
    }

    /**
     * Builds variant 1, with the MutableInteractionSource kept in content.
     */
    public ComposableCallDispatch(ToggleableState state, Function0 function, Modifier modifier, boolean enabled, CheckboxColors colors, MutableInteractionSource content, int changed, int changed1) {
        this.variant = (byte) 1;
        this.value = state;
        this.function = function;
        this.modifier = modifier;
        this.enabled = enabled;
        this.colors = colors;
        this.content = content;
        this.changed = changed;
        this.changed1 = changed1;
    }

    public ComposableCallDispatch(String text, boolean enabled, ContextMenuColors colors, Modifier modifier, ComposableFunction3 content, Function0 function, int changed, int changed1) {
        this.variant = (byte) 0;
        this.value = text;
        this.enabled = enabled;
        this.colors = colors;
        this.modifier = modifier;
        this.content = content;
        this.function = function;
        this.changed = changed;
        this.changed1 = changed1;
    }

    /**
     * Builds variant 3, placing fields out of name order: the colors argument goes into value and
     * interactionSource goes into colors.
     */
    public ComposableCallDispatch(Function0 function, Modifier modifier, boolean enabled, IconButtonColors colors, MutableInteractionSource interactionSource, Function2 content, int changed, int changed1) {
        this.variant = (byte) 3;
        this.function = function;
        this.modifier = modifier;
        this.enabled = enabled;
        this.value = colors;
        this.colors = interactionSource;
        this.content = content;
        this.changed = changed;
        this.changed1 = changed1;
    }
}
