/*
 * Keeps a chip call with leading and trailing icons and a BorderStroke border, then re-runs it on
 * invoke with the supplied Composer and boxed int. Variant 0 dispatches to ChipKt.h and any other
 * byte to ChipKt.i. Both take the fields in declaration order and then the two invoke arguments.
 * The constructor receives the variant last and stores it first; all fields are final and set
 * before any invoke can run.
 */
package app.ui.compose2;

import a.xc.d;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.ChipColors;
import androidx.compose.material3.ChipElevation;
import androidx.compose.material3.ChipKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.jvm.functions.Function0;

public final class ChipOutlinedLambdas implements d {
    public final byte variant;
    public final Function0 onClick;
    public final d label;
    public final Modifier modifier;
    public final boolean enabled;
    public final d leadingIcon;
    public final d trailingIcon;
    public final Shape shape;
    public final ChipColors colors;
    public final ChipElevation elevation;
    /**
     * Passed tenth, after elevation and before interactionSource.
     */
    public final BorderStroke border;
    public final MutableInteractionSource interactionSource;
    /**
     * changedFlags, changedFlags1 and defaultFlags are forwarded in that order, directly before
     * the Composer.
     */
    public final int changedFlags;
    public final int changedFlags1;
    public final int defaultFlags;

    public ChipOutlinedLambdas(Function0 onClick, d label, Modifier modifier, boolean enabled, d leadingIcon, d trailingIcon, Shape shape, ChipColors colors, ChipElevation elevation, BorderStroke border, MutableInteractionSource interactionSource, int changedFlags, int changedFlags1, int defaultFlags, byte variant) {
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
        // Casting happens inside each branch after the variant is read, so a wrong obj or obj2
        // fails in whichever branch is taken.
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                return ChipKt.h(this.onClick, this.label, this.modifier, this.enabled, this.leadingIcon, this.trailingIcon, this.shape, this.colors, this.elevation, this.border, this.interactionSource, this.changedFlags, this.changedFlags1, this.defaultFlags, composer, intValue);
            }
            default: {
                Composer composer2 = (Composer) obj;
                int intValue2 = (Integer) obj2;
                return ChipKt.i(this.onClick, this.label, this.modifier, this.enabled, this.leadingIcon, this.trailingIcon, this.shape, this.colors, this.elevation, this.border, this.interactionSource, this.changedFlags, this.changedFlags1, this.defaultFlags, composer2, intValue2);
            }
        }
    }
}
