/*
 * When invoked, uploads the per-frame noise seed, a grain triple (amount, size, shadow boost) and
 * a vignette pair (amount, radius). The grain size is raised to at least 0.1. A shadow boost that
 * is not greater than zero is replaced by 1.0, so the uploaded boost is always positive.
 */
package app.camera2;

import app.video.export.VideoRenderContext;
import app.filter2.GrainSetting;
import app.filter2.VignetteSetting;

import kotlin.jvm.functions.Function0;

public final class GrainVignetteUniforms implements Function0 {
    public final double time;
    public final GrainSetting grain;
    public final VignetteSetting vignette;
    public final GpuRenderer program;
    public final VideoRenderContext seeds;

    public GrainVignetteUniforms(VideoRenderContext overlaySource, double d, GpuRenderer gpuRenderer, GrainSetting grainSetting, VignetteSetting vignetteSetting) {
        this.seeds = overlaySource;
        this.time = d;
        this.program = gpuRenderer;
        this.grain = grainSetting;
        this.vignette = vignetteSetting;
    }

    @Override
    public final Object invoke() {
        int seedForTime = this.seeds.hashFrameTime(this.time);
        this.program.uniformVec2("uVideoSeed", (float) kotlin.UnsignedKt.uintToDouble(seedForTime & 65535), (float) kotlin.UnsignedKt.uintToDouble(seedForTime >>> 16));
        // Example: a size of 0.05 with a shadowBoost of -0.2 is uploaded as (amount, 0.1, 1.0). A
        // size of 0.8 with a shadowBoost of 1.5 passes through unchanged.
        this.program.uniformVec3Array("uGrain", new float[]{this.grain.amount, this.grain.size < 0.1f ? 0.1f : this.grain.size, this.grain.shadowBoost > 0.0f ? Float.valueOf(this.grain.shadowBoost).floatValue() : 1.0f});
        this.program.uniformVec2("uVignette", this.vignette.amount, this.vignette.radius);
        return kotlin.Unit.INSTANCE;
    }
}
