/*
 * Uploads the texture sharpness adjustment as uFactor, capped at 2.0. Both variant branches do the
 * same thing.
 */
package app.camera2;


import com.pelvavan.filtercore.TextureAdjustments;

import kotlin.jvm.functions.Function0;

public final class SharpnessUniform implements Function0 {
    public final TextureAdjustments adjustments;
    public final GpuRenderer program;
    public final byte variant;

    public SharpnessUniform(GpuRenderer gpuRenderer, TextureAdjustments textureAdjustments, byte b) {
        this.variant = b;
        this.program = gpuRenderer;
        this.adjustments = textureAdjustments;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // Example: a sharpness of 1.4 passes through, and 3.0 is sent as 2.0. No lower
                // bound is applied, so a negative value reaches the program unchanged.
                float sharpnessFactor = this.adjustments.getSharpness();
                this.program.uniformFloat("uFactor", sharpnessFactor > 2.0f ? 2.0f : sharpnessFactor);
                break;
            default:
                float sharpnessFactor2 = this.adjustments.getSharpness();
                this.program.uniformFloat("uFactor", sharpnessFactor2 > 2.0f ? 2.0f : sharpnessFactor2);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
