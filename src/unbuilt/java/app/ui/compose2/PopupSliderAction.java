/*
 * Defers one of two composable calls until a Composer and a changed mask arrive. Each constructor
 * fixes the variant and stores its arguments in shared untyped slots. Variant 0 sends a popup
 * menu's expanded flag, dismiss callback, modifier, offset value, scroll state, properties and
 * content to AndroidMenu_androidKt.b. Variant 1 sends a slider's defaults object, interaction
 * source, state, modifier, colors, enabled flag and packed value to SliderDefaults.l. The slots
 * keep their order per constructor, so the casts in invoke() line up only when the variant matches
 * what each constructor wrote.
 */
package app.ui.compose2;

import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.AndroidMenu_androidKt;
import androidx.compose.material3.SliderColors;
import androidx.compose.material3.SliderDefaults;
import androidx.compose.material3.SliderState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.window.PopupProperties;

import kotlin.jvm.functions.Function0;

public final class PopupSliderAction implements a.xc.d {
    // 0: popup menu content, otherwise slider defaults.
    public final byte variant;
    /**
     * Holds a Function0 in variant 0 and the SliderDefaults receiver in variant 1.
     */
    public final Object first;
    /**
     * Holds a ScrollState in variant 0 and a MutableInteractionSource in variant 1.
     */
    public final Object second;
    /**
     * Holds PopupProperties in variant 0 and a SliderState in variant 1.
     */
    public final Object third;
    public final Modifier modifier;
    /**
     * Holds an a.xc.e in variant 0 and SliderColors in variant 1.
     */
    public final Object fourth;
    public final boolean flag;
    public final long packedValue;
    public final int changedFlags;
    public final int defaultFlags;

    /**
     * The slider constructor sets variant to 1.
     */
    public PopupSliderAction(SliderDefaults first, MutableInteractionSource second, SliderState third, Modifier modifier,
            SliderColors fourth, boolean flag, long packedValue, int changedFlags, int defaultFlags) {
        this.variant = 1;
        this.first = first;
        this.second = second;
        this.third = third;
        this.modifier = modifier;
        this.fourth = fourth;
        this.flag = flag;
        this.packedValue = packedValue;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.variant) {
            case 0:
                // In this branch the boolean goes first and the Function0 second, reversing the
                // slot order of the slider call.
                return AndroidMenu_androidKt.b(this.flag, (Function0) this.first, this.modifier, this.packedValue, (ScrollState) this.second, (PopupProperties) this.third, (a.xc.e) this.fourth, this.changedFlags, this.defaultFlags, (Composer) composer, ((Integer) changed).intValue());
            default:
                return SliderDefaults.l((SliderDefaults) this.first, (MutableInteractionSource) this.second, (SliderState) this.third, this.modifier, (SliderColors) this.fourth, this.flag, this.packedValue, this.changedFlags, this.defaultFlags, (Composer) composer, ((Integer) changed).intValue());
        }
    }

    /**
     * The popup constructor sets variant to 0 and reuses the same slots under different types.
     */
    public PopupSliderAction(boolean flag, Function0 first, Modifier modifier, long packedValue, ScrollState second,
            PopupProperties third, a.xc.e fourth, int changedFlags, int defaultFlags) {
        this.variant = 0;
        this.flag = flag;
        this.first = first;
        this.modifier = modifier;
        this.packedValue = packedValue;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }
}
