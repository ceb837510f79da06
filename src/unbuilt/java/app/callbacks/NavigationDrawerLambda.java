/*
 * Captures the arguments of a NavigationDrawerKt call so that the call can run later through the
 * two-argument d.invoke. The constructor stores every value unchanged. invoke then picks
 * NavigationDrawerKt.ae or NavigationDrawerKt.y by the variant byte, passing the stored fields in
 * constructor order followed by the Composer and int supplied at call time. Both branches receive
 * identical arguments, so only variant decides which function runs.
 */
package app.callbacks;

import a.yc.d;
import a.yc.e;

import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.material3.DrawerState;
import androidx.compose.material3.NavigationDrawerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

public final class NavigationDrawerLambda implements d {
    /**
     * Selects the target in invoke: 0 calls ae, and any other value, such as 1 or 7, calls y.
     */
    public final byte variant;
    public final DrawerState drawerState;
    public final Modifier modifier;
    public final Shape shape;
    public final long containerColor;
    public final long contentColor;
    public final float tonalElevation;
    public final WindowInsets windowInsets;
    public final e content;
    /**
     * changedLow and changedHigh pass through untouched as the two int arguments just before the
     * Composer.
     */
    public final int changedLow;
    public final int changedHigh;

    public NavigationDrawerLambda(DrawerState drawerState, Modifier modifier, Shape shape,
                                  long containerColor, long contentColor, float tonalElevation, WindowInsets windowInsets,
                                  e content, int changedLow, int changedHigh, byte variant) {
        this.variant = variant;
        this.drawerState = drawerState;
        this.modifier = modifier;
        this.shape = shape;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.tonalElevation = tonalElevation;
        this.windowInsets = windowInsets;
        this.content = content;
        this.changedLow = changedLow;
        this.changedHigh = changedHigh;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) composerObj;
                // The second invoke argument must be an Integer; a null or any other type throws
                // here, before the delegate call.
                int intValue = ((Integer) changedObj).intValue();
                return NavigationDrawerKt.ae(drawerState, modifier, shape, containerColor, contentColor, tonalElevation, windowInsets, content, changedLow, changedHigh, composer, intValue);
            }
            default: {
                Composer composer2 = (Composer) composerObj;
                int intValue2 = ((Integer) changedObj).intValue();
                return NavigationDrawerKt.y(drawerState, modifier, shape, containerColor, contentColor, tonalElevation, windowInsets, content, changedLow, changedHigh, composer2, intValue2);
            }
        }
    }
}
