/*
 * Sets uFactor on a FilterRenderer to value divided by 4, capped at 1.
 */
package app.ui.camera2;

import kotlin.jvm.functions.Function0;

public final class FactorUniformTask implements Function0 {
    public final byte mode;
    public final FilterRenderer program;
    public final float value;

    public FactorUniformTask(FilterRenderer program, float value, byte mode) {
        this.mode = mode;
        this.program = program;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        Object unit = a.jc.af.a;
        float limit = 1.0F;
        FilterRenderer renderer = this.program;
        // E.g. 2.0 gives 0.5 and 6.0 gives 1.5, capped to 1.0; there is no lower bound, so -2
        // gives -0.5.
        float factor = this.value / (float)4;
        if (factor > (float)1) {
            factor = limit;
        }

        renderer.setUniformFloat("uFactor", factor);
        return unit;
    }
}
