package app.camera.future;

import app.camera2.GpuRenderer;
import app.camera2.ShaderUtils;
import app.filter2.BloomSetting;
import app.filter2.HalationSetting;

import kotlin.jvm.functions.Function0;

/**
 * Uniforms of stage 4, the light extraction of the photo path's bloom (variant 2) and halation
 * (variant 3). The threshold stays below 1, as the stage divides by 1 − uThreshold. Bloom keeps
 * the light as it is; halation takes it to linear light and tints it with its colour scaled so
 * that the largest channel is 1, as the CPU renderer does.
 */
public final class BloomPass implements Function0 {
    public final GpuRenderer program;
    public final Object setting;
    public final int downsample;
    public final byte variant;

    public BloomPass(GpuRenderer program, Object setting, int downsample, byte variant) {
        this.program = program;
        this.setting = setting;
        this.downsample = downsample;
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        this.program.uniformFloat("uDownsample", this.downsample);
        if (this.variant == 2) {
            BloomSetting bloom = (BloomSetting) this.setting;
            this.program.uniformFloat("uThreshold", Math.min(Math.max(bloom.threshold, 0.0f), 0.999f));
            this.program.uniformFloat("uExtractLinear", 0.0f);
        } else {
            HalationSetting halation = (HalationSetting) this.setting;
            float[] tint = ShaderUtils.parseRgbColor(halation.tint);
            float largest = Math.max(1.0f / 255.0f, Math.max(tint[0], Math.max(tint[1], tint[2])));
            this.program.uniformFloat("uThreshold", Math.min(Math.max(halation.threshold, 0.0f), 0.999f));
            this.program.uniformFloat("uExtractLinear", 1.0f);
            this.program.uniformVec3Array("uTint", new float[]{tint[0] / largest, tint[1] / largest, tint[2] / largest});
        }
        return kotlin.Unit.INSTANCE;
    }
}
