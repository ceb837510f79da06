/*
 * Packs the arguments of either a scrollable menu call, AndroidMenu_androidKt.b, or a slider call,
 * SliderDefaults.l, into one two-argument callback. The constructor chosen sets the variant and
 * fills four shared Object slots. invoke casts each slot back to the type that constructor stored,
 * then appends the Composer and int it receives. Because each constructor pins its own variant,
 * the casts in each branch always see the types they expect.
 */
package app.callbacks;

import a.yc.d;
import a.yc.e;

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

public final class MenuScrollLambda implements d{
    public final Modifier modifier;
    public final byte variant;
    /**
     * The menu's background color for variant 0 and thumbSize for variant 1; passed through
     * unchanged.
     */
    public final long color;
    public final int changedLow;
    public final int changedHigh;

    /**
     * Variant 0 stores the dismiss Function0, ScrollState, PopupProperties and e content in
     * primary through quaternary. Variant 1 stores SliderDefaults, MutableInteractionSource,
     * SliderState and SliderColors.
     */
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    public final Object quaternary;
    /**
     * Holds expanded for the menu and enabled for the slider.
     */
    public final boolean enabled;

    public MenuScrollLambda(
        boolean expanded, Function0 onDismissRequest, Modifier modifier, long backgroundColor,
        ScrollState scrollState, PopupProperties popupProperties,
        e content, int changedLow, int changedHigh
    ){
        this.variant = 0;
        this.enabled = expanded;
        this.primary = onDismissRequest;
        this.modifier = modifier;
        this.color = backgroundColor;
        this.secondary = scrollState;
        this.tertiary = popupProperties;
        this.quaternary = content;
        this.changedLow = changedLow;
        this.changedHigh = changedHigh;
    }
    public MenuScrollLambda(
            SliderDefaults sliderDefaults, MutableInteractionSource interactionSource, SliderState sliderState, Modifier modifier,
            SliderColors colors, boolean enabled, long thumbSize, int changedLow, int changedHigh
    ){
        this.variant = 1;
        this.primary = sliderDefaults;
        this.secondary = interactionSource;
        this.tertiary = sliderState;
        this.modifier = modifier;
        this.quaternary = colors;
        this.enabled = enabled;
        this.color = thumbSize;
        this.changedLow = changedLow;
        this.changedHigh = changedHigh;
    }

    @Override
    public Object invoke(Object composer, Object changed){
        byte v = this.variant;
        Object p = this.primary;
        Object s = this.secondary;
        Object t = this.tertiary;
        Object q = this.quaternary;
        Object p0 = composer;
        Object s0 = changed;
        switch (v){
            case 0:
                Function0 onDismissRequest = (Function0) p;
                ScrollState scrollState = (ScrollState)s;
                PopupProperties popupProperties = (PopupProperties)t;
                e content = (e)q;
                Composer composer0 = (Composer)p0;
                // The int cast unboxes the second argument, so null or a non-Integer throws here.
                int changed0 = (int)s0;

                // The Composer and int come after all stored values, following changedLow and
                // changedHigh.
                return AndroidMenu_androidKt.b(this.enabled, onDismissRequest, this.modifier, this.color, scrollState, popupProperties, content, this.changedLow, this.changedHigh, composer0, changed0);

            // Only the slider constructor sets variant 1, so this branch always finds slider-typed
            // slots.
            default:
                SliderDefaults defaults = (SliderDefaults)p;
                MutableInteractionSource interactionSource = (MutableInteractionSource)s;
                SliderState sliderState = (SliderState)t;
                SliderColors colors = (SliderColors)q;
                Composer composer2 = (Composer)p0;
                int changed2 = (int)s0;
                return SliderDefaults.l(defaults, interactionSource, sliderState, this.modifier, colors, this.enabled, this.color, this.changedLow, this.changedHigh, composer2, changed2);
        }
    }
}
