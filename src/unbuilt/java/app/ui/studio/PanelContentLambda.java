/*
 * Captures every argument of one StudioFilterPanelKt.filterPanel call so the same call can be
 * replayed later against a given composer. Invoking it passes the stored values straight through
 * and changes only the two changed-flag words first, so the panel is drawn again from the captured
 * state and not from any new input.
 */
package app.ui.studio;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.studio.StudioUiState;
import com.pelvavan.app.data.AppCatalog;

import kotlin.jvm.functions.Function0;

public final class PanelContentLambda implements a.xc.d {
    public final StudioUiState owner;
    public final AppCatalog data;
    public final String title;
    public final float size;
    public final a.xc.b leadingSlot;
    public final a.xc.b trailingSlot;
    public final Function0 onAction;
    public final a.xc.b supportSlot;
    public final FilterPanelState uiState;
    public final boolean enabled;
    public final boolean visible;
    public final Modifier modifier;
    /**
     * Two flag words are kept because filterPanel takes two changed-flag arguments; both are
     * stored as given and adjusted on every invoke, not at construction.
     */
    public final int changedFlags;
    public final int changedFlags2;

    public PanelContentLambda(StudioUiState owner, AppCatalog data, String title, float size, a.xc.b leadingSlot, a.xc.b trailingSlot, Function0 onAction, a.xc.b supportSlot, FilterPanelState uiState, boolean enabled, boolean visible, Modifier modifier, int changedFlags, int changedFlags2) {
        this.owner = owner;
        this.data = data;
        this.title = title;
        this.size = size;
        this.leadingSlot = leadingSlot;
        this.trailingSlot = trailingSlot;
        this.onAction = onAction;
        this.supportSlot = supportSlot;
        this.uiState = uiState;
        this.enabled = enabled;
        this.visible = visible;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    /**
     * Only the composer is taken from the arguments; changedArg is never read, so the stored flag
     * words alone decide what filterPanel sees.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // Only the first word gets bit 0 set before updateChangedFlags, so a stored 8 goes in as 9
        // and a stored 9 stays 9; the second word goes through updateChangedFlags as stored.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2);
        StudioFilterPanelKt.filterPanel(this.owner, this.data, this.title, this.size, this.leadingSlot, this.trailingSlot, this.onAction, this.supportSlot, this.uiState, this.enabled, this.visible, this.modifier, composer, updateChangedFlags, updateChangedFlags2);
        return a.ic.af.a;
    }
}
