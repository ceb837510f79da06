package app.ui.studio;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function0;

public final class FilterChipRecompose implements a.xc.d {
    public final String label;
    public final boolean selected;
    public final boolean dimmed;
    public final boolean favorite;
    public final Function0 onClick;
    public final int changedFlags;
    public final byte defaultFlags;

    public FilterChipRecompose(String label, boolean selected, boolean dimmed, boolean favorite, Function0 onClick, int changedFlags, int defaultFlags) {
        this.label = label;
        this.selected = selected;
        this.dimmed = dimmed;
        this.favorite = favorite;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
        // Only the low 8 bits of the defaultFlags argument are kept.
        this.defaultFlags = (byte) defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The stored changedFlags is passed with bit 1 set before updateChangedFlags, which is the
        // same bit the items' shouldExecute checks read as the force bit. defaultFlags is passed
        // through unchanged.
        StudioFilterPanelKt.browseButton(this.label, this.selected, this.dimmed, this.favorite, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
        return a.ic.af.a;
    }
}
