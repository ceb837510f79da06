/*
 * Replays one of two composable calls from its two-argument invoke. Kind 0 passes a color value, a
 * content function, an enabled flag and change flags to WideNavigationRailKt.m, together with the
 * Composer and Integer it receives. Kind 1 calls LaunchScreenKt.LaunchScreen with the enabled
 * flag, a Modifier kept in the content field and the color value. In kind 1 it derives the change
 * flags itself and never reads p2.
 */
package app.ui.compose2;

import a.ic.af;
import a.xc.b;
import a.xc.d;
import app.animation2.LaunchScreenKt;

import androidx.compose.material3.WideNavigationRailKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class NavigationRailLambda implements d {
    public final byte kind;
    public final long colorValue;
    /**
     * Typed as Object so it can hold the b content for kind 0 or the Modifier for kind 1. invoke
     * casts it according to kind.
     */
    public final Object content;
    public final boolean enabled;
    public final int changedFlags;

    public NavigationRailLambda(
            int changedFlags, long colorValue, boolean enabled, b content) {
        this.kind = 0;
        this.colorValue = colorValue;
        this.content = content;
        this.enabled = enabled;
        this.changedFlags = changedFlags;
    }

    public NavigationRailLambda(
            boolean enabled, Modifier modifier, long colorValue, int changedFlags) {
        this.kind = 1;
        this.enabled = enabled;
        this.content = (Object) modifier;
        this.colorValue = colorValue;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        switch (this.kind) {
            case 0 : {
                return WideNavigationRailKt.m(
                        this.colorValue,
                        (b) this.content,
                        this.enabled,
                        this.changedFlags,
                        (Composer) p1,
                        (Integer) p2);
            }
            default : {
                final Modifier modifier = (Modifier) this.content;
                // Sets the lowest bit of the stored flags and passes them through
                // updateChangedFlags. LaunchScreen receives this result instead of the raw value,
                // and p2 is not read on this path.
                final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                Composer composer8 = (Composer) p1;
                LaunchScreenKt.LaunchScreen(
                        this.enabled,
                        modifier,
                        this.colorValue,
                        composer8,
                        updateChangedFlags);
                return af.a;
            }
        }
    }
}
