/*
 * Captures every argument of one chip call and replays it when invoked with a Composer and a boxed
 * int. The variant byte picks the target: 0 goes to ChipKt.a and every other value to ChipKt.g.
 * Each target receives the stored values in field order, followed by the two invoke arguments. All
 * fields are final and written once by the constructor, so repeated invocations pass identical
 * captured values; only the Composer and the int vary per call.
 */
package app.ui.compose2;

import a.xc.d;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.ChipBorder;
import androidx.compose.material3.ChipColors;
import androidx.compose.material3.ChipElevation;
import androidx.compose.material3.ChipKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.jvm.functions.Function0;

public final class ChipActionLambdas implements d {
    /**
     * Only 0 is tested in invoke, so 1, 2 or any other byte all take the default branch.
     */
    public final byte variant;
    public final Function0 onClick;
    public final d label;
    public final Modifier modifier;
    public final boolean enabled;
    public final d leadingIcon;
    public final Shape shape;
    public final ChipColors colors;
    public final ChipElevation elevation;
    public final ChipBorder border;
    public final MutableInteractionSource interactionSource;
    /**
     * changedFlags and defaultFlags are forwarded unchanged after the interaction source, ahead of
     * the Composer and int handed to invoke.
     */
    public final int changedFlags;
    public final int defaultFlags;

    public ChipActionLambdas(Function0 onClick, d label, Modifier modifier, boolean enabled, d leadingIcon, Shape shape, ChipColors colors, ChipElevation elevation, ChipBorder border, MutableInteractionSource interactionSource, int changedFlags, int defaultFlags, byte variant) {
        this.variant = variant;
        this.onClick = onClick;
        this.label = label;
        this.modifier = modifier;
        this.enabled = enabled;
        this.leadingIcon = leadingIcon;
        this.shape = shape;
        this.colors = colors;
        this.elevation = elevation;
        this.border = border;
        this.interactionSource = interactionSource;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Both branches cast obj to Composer and unbox obj2. A non-Composer first argument, or a
        // null or non-Integer second argument, therefore throws before ChipKt is reached.
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                return ChipKt.a(this.onClick, this.label, this.modifier, this.enabled, this.leadingIcon, this.shape, this.colors, this.elevation, this.border, this.interactionSource, this.changedFlags, this.defaultFlags, composer, intValue);
            }
            default: {
                Composer composer2 = (Composer) obj;
                int intValue2 = (Integer) obj2;
                return ChipKt.g(this.onClick, this.label, this.modifier, this.enabled, this.leadingIcon, this.shape, this.colors, this.elevation, this.border, this.interactionSource, this.changedFlags, this.defaultFlags, composer2, intValue2);
            }
        }
    }
}
