/*
 * Packs the arguments of one of three Compose calls into a single two-argument callback:
 * AndroidMenu_androidKt.c for variant 0, NavigationDrawerKt.ad for variant 1 and SliderDefaults.h
 * for variant 2. Each constructor fixes the variant and spreads its object arguments over the
 * shared primary, secondary and tertiary slots. invoke casts those slots back to the types that
 * the same constructor stored. The variant is never set apart from the slots, so the casts in each
 * branch always match what was stored.
 */
package app.callbacks;

import a.yc.d;
import a.yc.e;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.AndroidMenu_androidKt;
import androidx.compose.material3.DrawerState;
import androidx.compose.material3.NavigationDrawerKt;
import androidx.compose.material3.SliderColors;
import androidx.compose.material3.SliderDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.window.PopupProperties;

import kotlin.jvm.functions.Function0;

public final class ComposableWrapper implements d{
    public final Modifier modifier;
    /**
     * Holds the long argument of whichever constructor ran: the background color for variant 0,
     * the scrim color for 1 and thumbSize for 2.
     */
    public final long color;
    public final int changedLow;
    public final int changedHigh;
    public final byte variant;

    /**
     * Slot meanings by variant: primary is the Function0, the content d or the SliderDefaults;
     * secondary is PopupProperties, DrawerState or MutableInteractionSource; tertiary is the e
     * content, the drawer content d or SliderColors.
     */
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    /**
     * Carries the leading boolean of the menu constructor for variant 0, gesturesEnabled for
     * variant 1 and enabled for variant 2.
     */
    public final boolean enabled;

    public ComposableWrapper(
        boolean enabled, Function0 popupPositionProvider, Modifier modifier, long backgroundColor,
        PopupProperties popupProperties, e content, int changedLow, int changedHigh
    ) {
        this.variant = 0;
        this.enabled = enabled;
        // The Function0 is kept in primary, and invoke reads it back as the second argument of
        // AndroidMenu_androidKt.c.
        this.primary = popupPositionProvider;
        this.modifier = modifier;
        this.color = backgroundColor;
        this.secondary = popupProperties;
        this.tertiary = content;
        this.changedLow = changedLow;
        this.changedHigh = changedHigh;
    }

    public ComposableWrapper(
        d content, Modifier modifier, DrawerState drawerState,
        boolean gesturesEnabled, long scrimColor, d drawerContent,
        int changedLow, int changedHigh
    ){
        this.variant = 1;
        this.primary = content;
        this.modifier = modifier;
        this.secondary = drawerState;
        this.enabled = gesturesEnabled;
        this.color = scrimColor;
        this.tertiary = drawerContent;
        this.changedLow = changedLow;
        this.changedHigh = changedHigh;
    }

    public ComposableWrapper(
        SliderDefaults sliderDefaults, MutableInteractionSource interactionSource, Modifier modifier,
        SliderColors colors, boolean enabled, long thumbSize, int changedLow, int changedHigh
    ){
        this.variant = 2;
        this.primary = sliderDefaults;
        this.secondary = interactionSource;
        this.modifier = modifier;
        this.tertiary = colors;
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
        Object p0 = composer;
        Object s0 = changed;
        switch (v){
            case 0:
                Function0 onDismissRequest = (Function0) p;
                PopupProperties popupProperties = (PopupProperties) s;
                e content = (e) t;
                Composer composer0 = (Composer) p0;
                // Casting the Object to int unboxes it, so a null or non-Integer second argument
                // throws here.
                int changed0 = (int) s0;

                return AndroidMenu_androidKt.c(this.enabled, onDismissRequest, this.modifier, this.color, popupProperties, content, this.changedLow, this.changedHigh, composer0, changed0);

            case 1:
                d content2 = (d) p;
                DrawerState drawerState = (DrawerState) s;
                d drawerContent = (d) t;
                Composer composer1 = (Composer) p0;
                int changed1 = (int) s0;
                return NavigationDrawerKt.ad(
                        content2, this.modifier, drawerState, this.enabled, this.color,
                        drawerContent, this.changedLow, this.changedHigh, composer1, changed1
                );

            // Only the third constructor sets variant 2, so this branch is reached only when the
            // slots hold slider-typed values.
            default:
                SliderDefaults sliderDefaults = (SliderDefaults) p;
                MutableInteractionSource interactionSource = (MutableInteractionSource) s;
                SliderColors colors = (SliderColors) t;
                Composer composer2 = (Composer) p0;
                int changed2 = (int) s0;
                return SliderDefaults.h(
                    sliderDefaults, interactionSource, this.modifier, colors, this.enabled, this.color,
                    this.changedLow, this.changedHigh, composer2, changed2
                );
        }
    }
}
