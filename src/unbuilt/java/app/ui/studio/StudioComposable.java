/*
 * Stores the arguments of one of four composable calls and runs that call when invoked with a
 * Composer. Each constructor fixes kind and packs its arguments into the shared data, extra and
 * extraModifier slots. invoke switches on kind, casts the slots back and forwards them with
 * enabled, selected, onClick and the adjusted changed flags. Kind 0 draws a control chip, kind 1 a
 * filter thumbnail card, kind 2 a zone row and kind 3 a video viewfinder.
 */
package app.ui.studio;

import android.graphics.Bitmap;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import app.capture.CaptureController;
import app.ixvorio.FilmProfile;
import app.video.capture.VideoCaptureView;
import com.pelvavan.app.ui.video.VideoCaptureController;

import kotlin.jvm.functions.Function0;

public final class StudioComposable implements a.xc.d {
    /**
     * Any value other than 0, 1 or 2 takes the viewfinder branch, so kind 3 is never tested
     * explicitly.
     */
    public final byte kind;
    public final Object data;
    public final Object extra;
    /**
     * Holds a Modifier for kinds 0 and 3, a Bitmap for kind 1 and the long-click Function0 for
     * kind 2.
     */
    public final Object extraModifier;
    public final boolean enabled;
    public final boolean selected;
    public final Function0 onClick;
    public final int changedFlags;

    public StudioComposable(CaptureController capture, boolean enabled, boolean selected,
                            VideoCaptureController controller, Modifier modifier,
                            Function0 onClick, int changed) {
        this.kind = 3;
        this.data = capture;
        this.enabled = enabled;
        this.selected = selected;
        this.extra = controller;
        this.extraModifier = modifier;
        this.onClick = onClick;
        this.changedFlags = changed;
    }

    public StudioComposable(String text, ImageVector icon, boolean enabled, boolean selected,
                            Modifier modifier, Function0 onClick, int changed) {
        this.kind = 0;
        this.data = text;
        this.extra = icon;
        this.enabled = enabled;
        this.selected = selected;
        this.extraModifier = modifier;
        this.onClick = onClick;
        this.changedFlags = changed;
    }

    public StudioComposable(String title, String subtitle, boolean enabled, boolean selected,
                            Function0 onClick, Function0 onLongClick, int changed) {
        this.kind = 2;
        this.data = title;
        this.extra = subtitle;
        this.enabled = enabled;
        this.selected = selected;
        this.onClick = onClick;
        // The long-click callback goes into extraModifier, and the kind 2 branch casts it back to
        // Function0.
        this.extraModifier = onLongClick;
        this.changedFlags = changed;
    }

    public StudioComposable(FilmProfile profile, PreviewSession session, Bitmap bitmap,
                            boolean enabled, boolean selected, Function0 onClick, int changed) {
        this.kind = 1;
        this.data = profile;
        this.extra = session;
        this.extraModifier = bitmap;
        this.enabled = enabled;
        this.selected = selected;
        this.onClick = onClick;
        this.changedFlags = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changedLike) {
        // Slot types must match what the kind's constructor stored. A constructor changed without
        // a matching change in its branch fails here with ClassCastException.
        switch (kind) {
            case 0:
                // Every branch sets bit 0 of the saved changedFlags before updateChangedFlags and
                // returns a.ic.af.a.
                StudioEditorControls.controlChip((String) data, (ImageVector) extra,
                        enabled, selected, (Modifier) extraModifier, onClick,
                        (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return a.ic.af.a;
            case 1:
                FilterPanels.filterThumbnailCard((FilmProfile) data, (PreviewSession) extra,
                        (Bitmap) extraModifier, enabled, selected, onClick, (Composer) composer,
                        RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return a.ic.af.a;
            case 2:
                ZoneRows.ZoneRow((String) data, (String) extra, enabled, selected,
                        onClick, (Function0) extraModifier, (Composer) composer,
                        RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return a.ic.af.a;
            default:
                // The kind 3 constructor stores controller in extra and modifier in extraModifier,
                // matching this argument order.
                VideoCaptureView.VideoViewfinder((CaptureController) data, enabled, selected,
                        (VideoCaptureController) extra, (Modifier) extraModifier, onClick,
                        (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return a.ic.af.a;
        }
    }
}
