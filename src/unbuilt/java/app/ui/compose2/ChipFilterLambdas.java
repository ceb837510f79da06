/*
 * Captures a selectable chip call, including its selected flag, and reissues it when invoked with
 * a Composer and a boxed int. Variant 0 calls ChipKt.l and any other value calls ChipKt.j. Both
 * get selected first, then onClick, label, modifier, enabled, the two icons, shape, colors,
 * elevation, border, interaction source and the three flag ints, and finally the invoke arguments.
 * The selected value is fixed at construction, so a different selection needs a new instance.
 */
package app.ui.compose2;

import a.xc.d;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.ChipKt;
import androidx.compose.material3.SelectableChipColors;
import androidx.compose.material3.SelectableChipElevation;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.jvm.functions.Function0;

public final class ChipFilterLambdas implements d {
    public final byte variant;
    /**
     * Stored as a primitive and passed as the very first argument, ahead of onClick, in both
     * branches.
     */
    public final boolean selected;
    public final Function0 onClick;
    public final d label;
    public final Modifier modifier;
    public final boolean enabled;
    public final d leadingIcon;
    public final d trailingIcon;
    public final Shape shape;
    /**
     * Selectable colors and elevation types, unlike the plain ChipColors and ChipElevation carried
     * by the non-selectable chip argument lists.
     */
    public final SelectableChipColors colors;
    public final SelectableChipElevation elevation;
    public final BorderStroke border;
    public final MutableInteractionSource interactionSource;
    public final int changedFlags;
    public final int changedFlags1;
    public final int defaultFlags;

    public ChipFilterLambdas(boolean selected, Function0 onClick, d label, Modifier modifier, boolean enabled, d leadingIcon, d trailingIcon, Shape shape, SelectableChipColors colors, SelectableChipElevation elevation, BorderStroke border, MutableInteractionSource interactionSource, int changedFlags, int changedFlags1, int defaultFlags, byte variant) {
        this.variant = variant;
        this.selected = selected;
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
        // Only 0 picks ChipKt.l; every other byte, for example 1, picks ChipKt.j with the same
        // arguments.
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                return ChipKt.l(this.selected, this.onClick, this.label, this.modifier, this.enabled, this.leadingIcon, this.trailingIcon, this.shape, this.colors, this.elevation, this.border, this.interactionSource, this.changedFlags, this.changedFlags1, this.defaultFlags, composer, intValue);
            }
            default: {
                Composer composer2 = (Composer) obj;
                int intValue2 = (Integer) obj2;
                return ChipKt.j(this.selected, this.onClick, this.label, this.modifier, this.enabled, this.leadingIcon, this.trailingIcon, this.shape, this.colors, this.elevation, this.border, this.interactionSource, this.changedFlags, this.changedFlags1, this.defaultFlags, composer2, intValue2);
            }
        }
    }
}
