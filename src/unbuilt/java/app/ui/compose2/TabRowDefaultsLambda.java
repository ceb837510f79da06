/*
 * Holds a TabRowDefaults instance, a modifier, a size, a color and flags until composition calls
 * invoke with a Composer and change flags. It then forwards everything to TabRowDefaults.c when
 * kind is 0, or to TabRowDefaults.b for any other kind.
 */
package app.ui.compose2;

import a.xc.d;

import androidx.compose.material3.TabRowDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class TabRowDefaultsLambda implements d {
    public final byte kind;
    public final TabRowDefaults tabRowDefaults;
    public final Modifier modifier;
    public final int changedFlags;
    public final int defaultFlags;
    public final long color;
    public final float size;

    /**
     * Any kind byte is accepted, and only 0 selects c.
     */
    public TabRowDefaultsLambda(TabRowDefaults tabRowDefaults, Modifier modifier, float size, long color, int changedFlags, int defaultFlags, byte kind) {
        this.kind = kind;
        this.tabRowDefaults = tabRowDefaults;
        this.modifier = modifier;
        this.size = size;
        this.color = color;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.kind) {
            case 0:
                return TabRowDefaults.c(this.tabRowDefaults, this.modifier, this.size, this.color, this.changedFlags, this.defaultFlags, (Composer) composer, ((Integer) changed).intValue());
            default:
                return TabRowDefaults.b(this.tabRowDefaults, this.modifier, this.size, this.color, this.changedFlags, this.defaultFlags, (Composer) composer, ((Integer) changed).intValue());
        }
    }
}
