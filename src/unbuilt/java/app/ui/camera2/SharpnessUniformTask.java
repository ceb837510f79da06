/*
 * Sets uFactor on a FilterRenderer to the sharpness taken from TextureAdjustments, capped at 2.
 */
package app.ui.camera2;

import com.pelvavan.filtercore.TextureAdjustments;

import kotlin.jvm.functions.Function0;

public final class SharpnessUniformTask implements Function0 {
    public final byte mode;
    public final FilterRenderer program;
    public final TextureAdjustments adjustments;

    public SharpnessUniformTask(FilterRenderer program, TextureAdjustments adjustments, byte mode) {
        this.mode = mode;
        this.program = program;
        this.adjustments = adjustments;
    }

    @Override
    public final Object invoke() {
        Object unit = a.jc.af.a;
        float limit = 2.0F;
        FilterRenderer renderer = this.program;
        float sharpness = this.adjustments.getSharpness();
        // Only the upper end is limited: 3.5 is sent as 2.0, while values up to 2 and any negative
        // value pass unchanged.
        if (sharpness > (float)2) {
            sharpness = limit;
        }

        renderer.setUniformFloat("uFactor", sharpness);
        return unit;
    }
}
