/*
 * Holds the arguments of one of two composable calls and replays that call whenever its
 * two-argument invoke runs with a Composer and an Integer. The kind byte is fixed by the
 * constructor that was used. Kind 0 forwards to IconButtonKt.r and kind 1 forwards to
 * WideNavigationRailKt.c. The Object fields are shared by both shapes, so several hold a different
 * type depending on kind, and invoke casts them back to match. Every field is final and set once,
 * so the same instance can be invoked again with new Composer arguments.
 */
package app.ui.compose2;

import a.xc.b;
import a.xc.d;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.material3.IconToggleButtonColors;
import androidx.compose.material3.WideNavigationRailColors;
import androidx.compose.material3.WideNavigationRailKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

public final class ButtonLambda2 implements d {
    /**
     * Only the constructors set this: 0 for the first one and 1 for the second. invoke treats any
     * value other than 0 the way it treats 1.
     */
    public final byte kind;
    public final Object colors;
    public final boolean enabled;
    public final Modifier modifier;
    public final Shape shape;
    public final boolean selected;
    /**
     * With kind 0, verticalArrangement holds the BorderStroke, header holds the
     * MutableInteractionSource and windowInsets holds the IconToggleButtonColors. With kind 1,
     * each holds what its name says. invoke casts each field back according to kind, so any change
     * to a constructor must be matched there.
     */
    public final Object verticalArrangement;
    public final Object header;
    public final Object windowInsets;
    public final d content;
    /**
     * Passed through unchanged to the target call, next to the Composer and Integer.
     */
    public final int changedFlags;

    public ButtonLambda2(
            boolean enabled,
            b colors,
            Modifier modifier,
            boolean selected,
            Shape shape,
            IconToggleButtonColors windowInsets,
            BorderStroke verticalArrangement,
            MutableInteractionSource header,
            d content,
            int changedFlags) {
        // Constructor for kind 0. Each parameter name follows the field it fills, not the type it
        // carries.
        this.kind = 0;
        this.enabled = enabled;
        this.colors = colors;
        this.modifier = modifier;
        this.selected = selected;
        this.shape = shape;
        this.windowInsets = windowInsets;
        this.verticalArrangement = verticalArrangement;
        this.header = header;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    public ButtonLambda2(
            Modifier modifier,
            boolean enabled,
            boolean selected,
            WideNavigationRailColors colors,
            Shape shape,
            d content,
            WindowInsets windowInsets,
            Arrangement.Vertical verticalArrangement,
            d header,
            int changedFlags) {
        this.kind = 1;
        this.modifier = modifier;
        this.enabled = enabled;
        this.selected = selected;
        this.colors = colors;
        this.shape = shape;
        this.content = content;
        this.windowInsets = windowInsets;
        this.verticalArrangement = verticalArrangement;
        this.header = header;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        switch (this.kind) {
            case 0 : {
                // The arguments keep the order that the kind 0 constructor took them in. p1 must
                // be a Composer and p2 an Integer, or these casts throw ClassCastException before
                // the call is made.
                return IconButtonKt.r(
                        this.enabled,
                        (b) this.colors,
                        this.modifier,
                        this.selected,
                        this.shape,
                        (IconToggleButtonColors) this.windowInsets,
                        (BorderStroke) this.verticalArrangement,
                        (MutableInteractionSource) this.header,
                        this.content,
                        this.changedFlags,
                        (Composer) p1,
                        (Integer) p2);
            }
            // Reached for kind 1. It casts back the rail colors, insets, arrangement and header
            // content that the second constructor stored.
            default : {
                return WideNavigationRailKt.c(
                        this.modifier,
                        this.enabled,
                        this.selected,
                        (WideNavigationRailColors) this.colors,
                        this.shape,
                        this.content,
                        (WindowInsets) this.windowInsets,
                        (Arrangement.Vertical) this.verticalArrangement,
                        (d) this.header,
                        this.changedFlags,
                        (Composer) p1,
                        (Integer) p2);
            }
        }
    }
}
