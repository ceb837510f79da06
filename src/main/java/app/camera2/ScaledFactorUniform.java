/*
 * Uploads strength divided by four as uFactor, capped at 1.0. Both variant branches compute the
 * same value.
 */
package app.camera2;


import kotlin.jvm.functions.Function0;

public final class ScaledFactorUniform implements Function0 {
    public final GpuRenderer program;
    public final float strength;
    public final byte variant;

    public ScaledFactorUniform(GpuRenderer gpuRenderer, float f, byte b) {
        this.variant = b;
        this.program = gpuRenderer;
        this.strength = f;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // Example: a strength of 2 gives 0.5, while 6 gives 1.5, which is capped to 1.0.
                // Only the upper bound is applied, so a negative strength stays negative.
                float scale = this.strength / 4.0f;
                this.program.uniformFloat("uFactor", scale > 1.0f ? 1.0f : scale);
                break;
            default:
                float scale2 = this.strength / 4.0f;
                this.program.uniformFloat("uFactor", scale2 > 1.0f ? 1.0f : scale2);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
