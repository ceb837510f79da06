/*
 * Content body that lays out the zoom control inside a BoxWithConstraints. It applies the usual
 * changed-flag skip check, then remembers a composable lambda around a CameraZoomControl built
 * from every captured field except modifier. That lambda becomes the BoxWithConstraints content,
 * and modifier is applied to the box itself. The fields are copied once in the constructor and
 * never change, so different values need a new instance.
 */
package app.camera2;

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

public final class ZoomControlContent implements a.xc.d {
    /**
     * The only field applied to the outer box; every other field goes to CameraZoomControl.
     */
    public final Modifier modifier;
    public final boolean enabled;
    public final List options;
    public final ZoomControlStyle style;
    public final String label;
    public final float snapValue;
    public final float width;
    public final float cellHeight;
    /**
     * These five State handles are forwarded to CameraZoomControl and are not read here.
     */
    public final State stepLog;
    public final State sweepMin;
    public final State sweepMax;
    public final State sweepRaw;
    public final State stepOffset;
    public final Density density;
    /**
     * The pill text, alpha, offset, rotation, scale and label holders are forwarded as they are,
     * so CameraZoomControl works on the same state objects as the caller.
     */
    public final MutableState pillText;
    public final MutableFloatState pillAlpha;
    public final MutableFloatState pillOffsetX;
    public final MutableFloatState pillRotation;
    public final MutableFloatState pillScale;
    public final MutableState pillLabel;
    public final float edgeInset;
    public final String altLabel;
    public final String suffixLabel;
    public final boolean visible;
    public final a.xc.b onValueChange;

    public ZoomControlContent(Modifier modifier, boolean enabled, List options, ZoomControlStyle style, String label,
            float snapValue, float width, float cellHeight, State stepLog, State sweepMin, State sweepMax,
            State sweepRaw, State stepOffset, Density density, MutableState pillText, MutableFloatState pillAlpha,
            MutableFloatState pillOffsetX, MutableFloatState pillRotation, MutableFloatState pillScale,
            MutableState pillLabel, float edgeInset, String altLabel, String suffixLabel, boolean visible,
            a.xc.b onValueChange) {
        this.modifier = modifier;
        this.enabled = enabled;
        this.options = options;
        this.style = style;
        this.label = label;
        this.snapValue = snapValue;
        this.width = width;
        this.cellHeight = cellHeight;
        this.stepLog = stepLog;
        this.sweepMin = sweepMin;
        this.sweepMax = sweepMax;
        this.sweepRaw = sweepRaw;
        this.stepOffset = stepOffset;
        this.density = density;
        this.pillText = pillText;
        this.pillAlpha = pillAlpha;
        this.pillOffsetX = pillOffsetX;
        this.pillRotation = pillRotation;
        this.pillScale = pillScale;
        this.pillLabel = pillLabel;
        this.edgeInset = edgeInset;
        this.altLabel = altLabel;
        this.suffixLabel = suffixLabel;
        this.visible = visible;
        this.onValueChange = onValueChange;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        int changed = (Integer) o1;
        // The body runs unless the low two changed bits equal 2; otherwise skipToGroupEnd keeps
        // this group's previous output.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1429280000, changed, -1,
                        "com.pelvavan.app.ui.camera.CameraZoomControl.<anonymous> (CameraZoomControl.kt:99)");
            }
            // rememberComposableLambda keeps one lambda instance under this key across
            // recompositions and swaps in the newly built CameraZoomControl block each time, so
            // BoxWithConstraints receives a stable content parameter.
            ComposableLambda lambda = ComposableLambdaKt.rememberComposableLambda(-367267114, true,
                    new CameraZoomControl(enabled, options, style, label, snapValue, width, cellHeight, stepLog,
                            sweepMin, sweepMax, sweepRaw, stepOffset, density, pillText, pillAlpha, pillOffsetX,
                            pillRotation, pillScale, pillLabel, edgeInset, altLabel, suffixLabel, visible,
                            onValueChange), composer, 54);
            // The content lambda runs in the box's constraint scope, so CameraZoomControl is
            // composed once the incoming size constraints of the box are known.
            BoxWithConstraintsKt.BoxWithConstraints(modifier, null, false, lambda, composer, 3072, 6);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return a.ic.af.a;
    }
}
