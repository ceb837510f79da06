/*
 * Holds every value the zoom control's body needs. When the Compose runtime invokes it with a
 * composer and a change mask, it either skips the group or remembers a ZoomControlContent lambda
 * built from those values and hosts it in a BoxWithConstraints that gets the modifier. All fields
 * are fixed in the constructor and passed on unchanged. The State, MutableState and
 * MutableFloatState holders are the same objects the caller owns, so writes made inside the
 * content reach the caller directly. Each pass runs in a fixed order: optional trace start,
 * remember, layout, optional trace end.
 */
package app.ui.camera2;

import androidx.compose.foundation.layout.BoxWithConstraintsKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Density;

import java.util.List;

public final class ZoomControlLayout implements a.yc.d {

    public final Modifier modifier;
    public final boolean enabled;
    public final List items;
    public final CameraZoomStop state;
    public final String label;
    public final float minZoom;
    public final float maxZoom;
    public final float zoomStep;
    public final State zoomLevel;
    public final State alpha;
    public final State offset;
    public final State scale;
    public final State visible;
    public final Density density;
    public final MutableState dragState;
    public final MutableFloatState widthState;
    public final MutableFloatState heightState;
    public final MutableFloatState anchorState;
    public final MutableFloatState pivotState;
    public final MutableState trackState;
    public final float trackWidth;
    public final String title;
    public final String subtitle;
    public final boolean dismissable;
    public final a.yc.b callbacks;

    public ZoomControlLayout(Modifier modifier, boolean enabled, List items, CameraZoomStop state, String label, float minZoom, float maxZoom, float zoomStep, State zoomLevel, State alpha, State offset, State scale, State visible, Density density, MutableState dragState, MutableFloatState widthState, MutableFloatState heightState, MutableFloatState anchorState, MutableFloatState pivotState, MutableState trackState, float trackWidth, String title, String subtitle, boolean dismissable, a.yc.b callbacks) {
        this.modifier = modifier;
        this.enabled = enabled;
        this.items = items;
        this.state = state;
        this.label = label;
        this.minZoom = minZoom;
        this.maxZoom = maxZoom;
        this.zoomStep = zoomStep;
        this.zoomLevel = zoomLevel;
        this.alpha = alpha;
        this.offset = offset;
        this.scale = scale;
        this.visible = visible;
        this.density = density;
        this.dragState = dragState;
        this.widthState = widthState;
        this.heightState = heightState;
        this.anchorState = anchorState;
        this.pivotState = pivotState;
        this.trackState = trackState;
        this.trackWidth = trackWidth;
        this.title = title;
        this.subtitle = subtitle;
        this.dismissable = dismissable;
        this.callbacks = callbacks;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int it = (Integer) changedArg;
        // The low two bits of the change mask equal 2 when no argument changed, so shouldExecute
        // may return false and the whole group is skipped. For example, it = 2 gives (2 & 3) != 2
        // as false. Bit 0 is passed as the second argument.
        if (!composer.shouldExecute((it & 3) != 2, it & 1)) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1429280000, it, -1, "com.pelvavan.app.ui.camera.CameraZoomControl.<anonymous> (CameraZoomControl.kt:99)");
            }
            // rememberComposableLambda keeps one lambda instance under this key across
            // recompositions and refreshes what it captured. The content is therefore not a new
            // object on each pass, which lets BoxWithConstraints see a stable content argument.
            ComposableLambda control = ComposableLambdaKt.rememberComposableLambda(-367267114, true, new ZoomControlContent(this.enabled, this.items, this.state, this.label, this.minZoom, this.maxZoom, this.zoomStep, this.zoomLevel, this.alpha, this.offset, this.scale, this.visible, this.density, this.dragState, this.widthState, this.heightState, this.anchorState, this.pivotState, this.trackState, this.trackWidth, this.title, this.subtitle, this.dismissable, this.callbacks), composer, 54);
            // The remembered lambda becomes the BoxWithConstraints content, so it runs with the
            // measured constraints in scope. The trailing ints are the masks for that call.
            BoxWithConstraintsKt.BoxWithConstraints(this.modifier, null, false, control, composer, 3072, 6);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        // Every invoke in these files that has no result of its own returns a.jc.af.a.
        return a.jc.af.a;
    }
}
