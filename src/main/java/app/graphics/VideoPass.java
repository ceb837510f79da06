package app.graphics;

import app.camera2.GpuRenderer;
import app.camera2.RenderTarget;

import kotlin.jvm.functions.Function0;

/**
 * Uniforms of the video path's linear bloom, in two forms: light extraction (stage 17) takes the
 * sRGB threshold to linear light with the downsample factor and the tint; the screen pass (stage
 * 18) takes the strength, clamped to 0..1, the downsample factor and the blurred target's size.
 */
public final class VideoPass implements Function0 {
    public final GpuRenderer program;
    public final float amount;
    public final int downsample;
    public final float[] tint;
    public final RenderTarget blurred;

    public VideoPass(float threshold, GpuRenderer program, int downsample, float[] tint) {
        this.program = program;
        this.amount = threshold;
        this.downsample = downsample;
        this.tint = tint;
        this.blurred = null;
    }

    public VideoPass(GpuRenderer program, float strength, int downsample, RenderTarget blurred) {
        this.program = program;
        this.amount = strength;
        this.downsample = downsample;
        this.tint = null;
        this.blurred = blurred;
    }

    @Override
    public final Object invoke() {
        float clamped = Math.min(Math.max(this.amount, 0.0f), 1.0f);
        if (this.blurred == null) {
            // sRGB-encoded threshold to linear light: 0.5 gives about 0.214.
            float threshold = clamped <= 0.04045f ? clamped / 12.92f : (float) Math.pow((clamped + 0.055f) / 1.055f, 2.4d);
            this.program.uniformFloat("uThreshold", threshold);
            this.program.uniformFloat("uDownsample", this.downsample);
            this.program.uniformVec3Array("uTint", this.tint);
        } else {
            this.program.uniformFloat("uFactor", clamped);
            this.program.uniformFloat("uDownsample", this.downsample);
            this.program.uniformVec2("uAuxSize", this.blurred.width, this.blurred.height);
        }
        return kotlin.Unit.INSTANCE;
    }
}
