/*
 * Stores the full argument list of a chip call whose border is a BorderStroke and replays it on
 * invoke with the given Composer and boxed int. Variant 0 routes to ChipKt.c and any other byte to
 * ChipKt.k. Both take the captured values in field order and then the two invoke arguments.
 * Nothing changes after construction, so every invocation forwards the same captured onClick,
 * label, styling and flags.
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

public final class ChipBorderedLambdas implements d {
    /**
     * Checked against 0 only; the default branch serves every other value.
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
    /**
     * Typed BorderStroke rather than ChipBorder; both ChipKt calls receive it as the ninth
     * argument, after elevation.
     */
    public final BorderStroke border;
    public final MutableInteractionSource interactionSource;
    public final int changedFlags;
    public final int defaultFlags;

    public ChipBorderedLambdas(Function0 onClick, d label, Modifier modifier, boolean enabled, d leadingIcon, Shape shape, ChipColors colors, ChipElevation elevation, BorderStroke border, MutableInteractionSource interactionSource, int changedFlags, int defaultFlags, byte variant) {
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
        // In either branch a null or non-Integer obj2 fails at unboxing, and a non-Composer obj
        // fails at the cast, before ChipKt runs.
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                return ChipKt.c(this.onClick, this.label, this.modifier, this.enabled, this.leadingIcon, this.shape, this.colors, this.elevation, this.border, this.interactionSource, this.changedFlags, this.defaultFlags, composer, intValue);
            }
            default: {
                Composer composer2 = (Composer) obj;
                int intValue2 = (Integer) obj2;
                return ChipKt.k(this.onClick, this.label, this.modifier, this.enabled, this.leadingIcon, this.shape, this.colors, this.elevation, this.border, this.interactionSource, this.changedFlags, this.defaultFlags, composer2, intValue2);
            }
        }
    }
}
