/*
 * Restarts the home feature card with its captured label, content description, icon, modifier,
 * enabled flag and click handler, so Compose can redraw just that card with the composer it passes
 * in.
 */
package app.ui.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import app.core.UnitResult;
import app.functions.ComposableFunction2;

import kotlin.jvm.functions.Function0;

public final class ToolbarButtonContent implements ComposableFunction2 {
    public final boolean $enabled;
    public final Modifier $modifier;
    public final int $$changed;
    /**
     * The default mask widens back to int when it is replayed, so values 0 to 127 survive
     * unchanged; e.g. 8 stays 8.
     */
    public final byte $$default;
    public final Function0 $onClick;
    public final ImageVector $icon;
    public final String $label;
    public final String $contentDescription;

    public ToolbarButtonContent(String label, String contentDescription, ImageVector icon, Modifier modifier, boolean enabled, Function0 onClick, int changed, int defaultMask) {
        this.$label = label;
        this.$contentDescription = contentDescription;
        this.$icon = icon;
        this.$modifier = modifier;
        this.$enabled = enabled;
        this.$onClick = onClick;
        this.$$changed = changed;
        // The default mask is kept as a byte.
        this.$$default = (byte) defaultMask;
    }

    @Override // app.functions.ComposableFunction2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // The force bit is set on the single changed word so the card body runs on this restart;
        // the stored default mask is passed unchanged, so defaulted parameters stay defaulted.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        HomeScreenKt.HomeFeatureCard(this.$label, this.$contentDescription, this.$icon, this.$modifier, this.$enabled, this.$onClick, composer, updateChangedFlags, this.$$default);
        return UnitResult.INSTANCE;
    }
}
