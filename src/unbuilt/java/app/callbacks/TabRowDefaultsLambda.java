/*
 * Stores a TabRowDefaults receiver with a modifier, thickness, color and two int flags. On invoke
 * it passes them, followed by the runtime Composer and int, to TabRowDefaults.c when variant is 0
 * or to TabRowDefaults.b otherwise. Both targets are called statically, so the receiver is passed
 * to them as an explicit first argument.
 */
package app.callbacks;

import a.yc.d;

import androidx.compose.material3.TabRowDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class TabRowDefaultsLambda implements d{
    public final TabRowDefaults defaults;
    public final Modifier modifier;
    public final float thickness;
    /**
     * A packed long passed through unchanged; nothing here decodes it.
     */
    public final long color;
    public final int changedLow;
    public final int changedHigh;
    public final byte variant;

    public TabRowDefaultsLambda(TabRowDefaults tabRowDefaults, Modifier modifier, float thickness, long color, int changedLow, int changedHigh, byte variant){
        this.variant = variant;
        this.defaults = tabRowDefaults;
        this.modifier = modifier;
        this.thickness = thickness;
        this.color = color;
        this.changedLow = changedLow;
        this.changedHigh = changedHigh;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj){
        switch(this.variant){
            case 0:
                Composer composer = (Composer)composerObj;
                // Unboxing throws if the second argument is null or not an Integer, so in that
                // case no delegate runs.
                int intValue = ((Integer)changedObj).intValue();
                // Copying the fields into locals does not change the result; both branches pass
                // the same values in the same order.
                TabRowDefaults tabRowDefaults = this.defaults;
                Modifier modifier = this.modifier;
                return TabRowDefaults.c(
                    tabRowDefaults, modifier, this.thickness,
                    this.color, this.changedLow, this.changedHigh,
                    composer, intValue
                );

            default:
                Composer composer2 = (Composer)composerObj;
                int intValue2 = ((Integer)changedObj).intValue();
                TabRowDefaults tabRowDefaults2 = this.defaults;
                Modifier modifier2 = this.modifier;
                return TabRowDefaults.b(
                    tabRowDefaults2, modifier2, this.thickness,
                    this.color, this.changedLow, this.changedHigh,
                    composer2, intValue2
                );
        }
    }
}
