/*
 * Captures the arguments of one homeFeatureCard call so it can be replayed with a new Composer.
 * invoke forces bit 0 of the first flag word and forwards everything else unchanged.
 */
package app.ui.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.jvm.functions.Function0;

public final class FeatureCardContent implements a.yc.d {
    public final String $label;
    public final String $contentDescription;
    public final ImageVector $icon;
    public final Modifier $modifier;
    public final boolean $showBackButton;
    public final Function0 $onClick;
    public final int $changed;
    /**
     * Stored as a byte, so the constructor keeps only the low 8 bits of changed1. Values from 0 to
     * 127 come back unchanged when widened for the call.
     */
    public final byte $changed1;

    public FeatureCardContent(String label, String contentDescription, ImageVector icon, Modifier modifier, boolean showBackButton, Function0 onClick, int changed, int changed1) {
        this.$label = label;
        this.$contentDescription = contentDescription;
        this.$icon = icon;
        this.$modifier = modifier;
        this.$showBackButton = showBackButton;
        this.$onClick = onClick;
        this.$changed = changed;
        this.$changed1 = (byte) changed1;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // Only this word goes through updateChangedFlags; the byte word is passed as stored.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        HomeScreenKt.homeFeatureCard(this.$label, this.$contentDescription, this.$icon, this.$modifier, this.$showBackButton, this.$onClick, composer, changed, this.$changed1);
        return a.jc.af.a;
    }
}
