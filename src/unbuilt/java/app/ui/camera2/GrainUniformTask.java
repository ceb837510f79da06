/*
 * Uploads grain and vignette uniforms to a FilterRenderer when invoked: a per-frame seed, grain
 * amount, size and shadow boost, then vignette amount and radius.
 */
package app.ui.camera2;

import android.opengl.GLES20;

import app.filter2.GrainSetting;
import app.filter2.VignetteSetting;
import app.video.export.VideoRenderContext;

import kotlin.jvm.functions.Function0;

public final class GrainUniformTask implements Function0 {
    public final VideoRenderContext seedSource;
    public final double seed;
    public final FilterRenderer program;
    public final GrainSetting grain;
    public final VignetteSetting vignette;

    public GrainUniformTask(VideoRenderContext seedSource, double seed, FilterRenderer program, GrainSetting grain, VignetteSetting vignette) {
        super();
        this.seedSource = seedSource;
        this.seed = seed;
        this.program = program;
        this.grain = grain;
        this.vignette = vignette;
    }

    @Override
    public final Object invoke() {
        // The 32-bit frame-time hash is split into its low and high 16 bits, each passed through
        // a.jc.a_2.f, to fill uVideoSeed.
        int hash = this.seedSource.hashFrameTime(this.seed);
        float seedLow = (float)a.jc.a_2.f(65535 & hash);
        float seedHigh = (float)a.jc.a_2.f(hash >>> 16);
        FilterRenderer renderer = this.program;
        renderer.setUniformVec2("uVideoSeed", seedLow, seedHigh);
        float shadow = 1.0F;
        GrainSetting grainSetting = this.grain;
        float amount = grainSetting.amount;
        float size = grainSetting.size;
        // Size has a floor of 0.1, e.g. 0.02 is sent as 0.1.
        if (size < 0.1F) {
            size = 0.1F;
        }

        Float boost = grainSetting.shadowBoost;
        // A boost of zero or less, or NaN, falls back to 1.0; e.g. 0.0 sends 1.0 while 1.3 sends
        // 1.3.
        if (!(grainSetting.shadowBoost > 0.0F)) {
            boost = null;
        }

        if (boost != null) {
            shadow = boost.floatValue();
        }

        GLES20.glUniform3f(renderer.getUniformLocation(renderer.blur, "uGrain"), amount, size, shadow);
        VignetteSetting vignetteSetting = this.vignette;
        renderer.setUniformVec2("uVignette", vignetteSetting.amount, vignetteSetting.radius);
        return a.jc.af.a;
    }
}
