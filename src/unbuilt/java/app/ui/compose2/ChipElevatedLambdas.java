/*
 * Replays a chip call that has both leading and trailing icon slots, using the Composer and boxed
 * int given to invoke. Variant 0 sends the stored arguments to ChipKt.n and any other value to
 * ChipKt.q, in field order followed by the invoke arguments. Two changed-flag ints are carried,
 * changedFlags and changedFlags1, plus defaultFlags, and all three are forwarded unchanged.
 * Because every field is final, repeated invocations reuse the same captured values.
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

public final class ChipElevatedLambdas implements d {
    public final byte variant;
    public final Function0 onClick;
    public final d label;
    public final Modifier modifier;
    public final boolean enabled;
    public final d leadingIcon;
    /**
     * Placed sixth, right after leadingIcon, in both ChipKt calls.
     */
    public final d trailingIcon;
    public final Shape shape;
    public final ChipColors colors;
    public final ChipElevation elevation;
    public final ChipBorder border;
    public final MutableInteractionSource interactionSource;
    public final int changedFlags;
    /**
     * A second changed-flags word, forwarded immediately after changedFlags. Since the calls are
     * positional, swapping the two would hand each target the other's bits.
     */
    public final int changedFlags1;
    public final int defaultFlags;

    public ChipElevatedLambdas(Function0 onClick, d label, Modifier modifier, boolean enabled, d leadingIcon, d trailingIcon, Shape shape, ChipColors colors, ChipElevation elevation, ChipBorder border, MutableInteractionSource interactionSource, int changedFlags, int changedFlags1, int defaultFlags, byte variant) {
        this.variant = variant;
        this.onClick = onClick;
        this.label = label;
        this.modifier = modifier;
        this.enabled = enabled;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.shape = shape;
        this.colors = colors;
        this.elevation = elevation;
        this.border = border;
        this.interactionSource = interactionSource;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Any variant other than 0, such as 1, reaches the ChipKt.q branch; the casts of obj and
        // obj2 are the same in both branches.
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                return ChipKt.n(this.onClick, this.label, this.modifier, this.enabled, this.leadingIcon, this.trailingIcon, this.shape, this.colors, this.elevation, this.border, this.interactionSource, this.changedFlags, this.changedFlags1, this.defaultFlags, composer, intValue);
            }
            default: {
                Composer composer2 = (Composer) obj;
                int intValue2 = (Integer) obj2;
                return ChipKt.q(this.onClick, this.label, this.modifier, this.enabled, this.leadingIcon, this.trailingIcon, this.shape, this.colors, this.elevation, this.border, this.interactionSource, this.changedFlags, this.changedFlags1, this.defaultFlags, composer2, intValue2);
            }
        }
    }
}
