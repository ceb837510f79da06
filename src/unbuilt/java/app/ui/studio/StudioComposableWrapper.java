/*
 * Stores the arguments for either a studio toolbar icon (kind 0) or an IxvoRioPanels timeline
 * (kind 1) and replays that call with the Composer passed to invoke. Both layouts share the same
 * fields, and invoke casts data and extra back to the types each constructor stored. The timeline
 * constructor takes enabled, onClick and selected in the same order that Timeline receives them.
 */
package app.ui.studio;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.vector.ImageVector;
import app.ixvorio.IxvoRioUi;
import app.ui.ixvorio.IxvoRioPanels;

import kotlin.jvm.functions.Function0;

public final class StudioComposableWrapper implements a.xc.d {
    public final byte kind;
    public final Object data;
    public final Object extra;
    /**
     * The tail argument narrowed to a byte, so only its low 8 bits are forwarded as the final
     * argument of either call.
     */
    public final byte mask;
    public final boolean enabled;
    public final Function0 onClick;
    public final boolean selected;
    public final int changedFlags;

    public StudioComposableWrapper(ImageVector icon, String label, boolean enabled, boolean selected,
                                   Function0 onClick, int changed, int tail) {
        this.kind = 0;
        this.data = icon;
        this.extra = label;
        this.enabled = enabled;
        this.selected = selected;
        this.onClick = onClick;
        this.changedFlags = changed;
        this.mask = (byte) tail;
    }

    public StudioComposableWrapper(IxvoRioUi state, boolean enabled, Function0 onClick,
                                   boolean selected, a.xc.b onKeyframeChange,
                                   int changed, int tail) {
        this.kind = 1;
        this.data = state;
        this.enabled = enabled;
        this.onClick = onClick;
        this.selected = selected;
        // extra holds onKeyframeChange here, but holds the label String for kind 0.
        this.extra = onKeyframeChange;
        this.changedFlags = changed;
        this.mask = (byte) tail;
    }

    @Override
    public final Object invoke(Object composer, Object changedLike) {
        // Kinds other than 0 fall to the timeline branch. Both branches set bit 0 of the saved
        // changedFlags before updateChangedFlags rather than using invoke's second argument.
        switch (kind) {
            case 0:
                StudioEditorControls.studioToolbarIcon(
                        (ImageVector) data, (String) extra, enabled, selected, onClick,
                        (Composer) composer,
                        RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1),
                        mask);
                return a.ic.af.a;
            default:
                IxvoRioPanels.Timeline(
                        (IxvoRioUi) data, enabled, onClick, selected, (a.xc.b) extra,
                        (Composer) composer,
                        RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1),
                        mask);
                return a.ic.af.a;
        }
    }
}
