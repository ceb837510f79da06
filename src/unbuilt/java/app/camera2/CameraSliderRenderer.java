/*
 * Recomposes CameraExposureStrip.ExposureStrip with the arguments captured at construction. invoke
 * takes the composer, sets the lowest bit of the stored changed flags, passes them through
 * updateChangedFlags, and calls ExposureStrip again with the same min, max, value, enabled flag,
 * callback, modifier, width and defaults.
 */
package app.camera2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class CameraSliderRenderer implements a.xc.d {
    public final float min;
    public final float max;
    public final float value;
    public final boolean enabled;
    public final a.xc.b onValueChange;
    public final Modifier modifier;
    public final float width;
    public final int changed;
    /**
     * The defaults argument narrowed to a byte in the constructor, so only its low eight bits are
     * kept.
     */
    public final byte defaults;

    public CameraSliderRenderer(float min, float max, float value, boolean enabled, a.xc.b onValueChange,
            Modifier modifier, float width, int changed, int defaults) {
        this.min = min;
        this.max = max;
        this.value = value;
        this.enabled = enabled;
        this.onValueChange = onValueChange;
        this.modifier = modifier;
        this.width = width;
        this.changed = changed;
        this.defaults = (byte) defaults;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        // Bit 0 is set on the saved flags before updateChangedFlags adjusts them for this new
        // call.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        CameraExposureStrip.ExposureStrip(min, max, value, enabled, onValueChange, modifier, width, composer,
                updateChangedFlags, defaults);
        return a.ic.af.a;
    }
}
