/*
 * Uploads film-look uniforms to a FilterRenderer, choosing where the parameters come from by mode:
 * 0 reads a FilmStyle from filmParams, 1 reads a VideoLook2, and any other mode uses fixed
 * constants and ignores filmParams. Every branch first sets the frame seed, project seed and aux
 * target size, then tone, material and grain size. Grain, bloom and halation from the
 * PhotoAdjustments texture scale the material channels in each branch.
 */
package app.ui.camera2;

import android.opengl.GLES20;

import app.video.export.FilmStyle;
import app.video.export.VideoLook2;
import app.video.export.VideoRenderContext;
import com.pelvavan.filtercore.PhotoAdjustments;

import kotlin.jvm.functions.Function0;

public final class FilmUniformTask implements Function0 {
    public final byte mode;
    public final VideoRenderContext seedSource;
    public final double seed;
    public final FilterRenderer program;
    public final RenderTarget aux;
    /**
     * Its runtime type must match mode; a mismatch throws ClassCastException when invoke runs.
     */
    public final Object filmParams;
    public final PhotoAdjustments adjustments;
    public final float scale;

    public FilmUniformTask(VideoRenderContext seedSource, double seed, FilterRenderer program, RenderTarget aux, Object filmParams, PhotoAdjustments adjustments, float scale, byte mode) {
        this.mode = mode;
        this.seedSource = seedSource;
        this.seed = seed;
        this.program = program;
        this.aux = aux;
        this.filmParams = filmParams;
        this.adjustments = adjustments;
        this.scale = scale;
    }

    @Override
    public final Object invoke() {
        Object unit = a.jc.af.a;
        FilterRenderer renderer = this.program;
        RenderTarget auxTarget = this.aux;
        VideoRenderContext context = this.seedSource;
        switch (this.mode) {
            case 0: {
                FilmStyle film = (FilmStyle)this.filmParams;
                // The frame-time hash is split into its low and high 16 bits for uVideoSeed, the
                // same way as in the other uniform tasks.
                int hash = context.hashFrameTime(this.seed);
                renderer.setUniformVec2("uVideoSeed", (float)a.jc.a_2.f(65535 & hash), (float)a.jc.a_2.f(hash >>> 16));
                long projectSeed = context.seed;
                // The project seed is sent as its low 16 bits and as the value shifted right by
                // 16; e.g. seed 0x12345 gives 9029 and 1.
                renderer.setUniformVec2("uProjectSeed", (float)(65535L & projectSeed), (float)(projectSeed >> 16));
                renderer.setUniformVec2("uAuxSize", (float)auxTarget.width, (float)auxTarget.height);
                GLES20.glUniform4f(renderer.getUniformLocation(renderer.blur, "uFilmTone"), film.toneA, film.toneB, film.toneC, film.toneD);
                // Grain drives both of the first two material channels, weighted by grainRed and
                // grainGreen; bloom and halation drive the last two.
                GLES20.glUniform4f(renderer.getUniformLocation(renderer.blur, "uFilmMaterial"), this.adjustments.getTexture().getGrain() * film.grainRed, this.adjustments.getTexture().getGrain() * film.grainGreen, this.adjustments.getTexture().getBloom() * film.bloomAmount, this.adjustments.getTexture().getHalation() * film.halationAmount);
                // Grain size is film.grainSize times scale with a floor of 0.45; e.g. 0.3 at scale
                // 1 is sent as 0.45.
                renderer.setUniformFloat("uFilmGrainSize", Math.max(0.45F, film.grainSize * this.scale));
                return unit;
            }
            case 1: {
                VideoLook2 look = (VideoLook2)this.filmParams;
                int hash = context.hashFrameTime(this.seed);
                renderer.setUniformVec2("uVideoSeed", (float)a.jc.a_2.f(65535 & hash), (float)a.jc.a_2.f(hash >>> 16));
                long projectSeed = context.seed;
                renderer.setUniformVec2("uProjectSeed", (float)(65535L & projectSeed), (float)(projectSeed >> 16));
                renderer.setUniformVec2("uAuxSize", (float)auxTarget.width, (float)auxTarget.height);
                GLES20.glUniform4f(renderer.getUniformLocation(renderer.blur, "uFilmTone"), look.toe, look.contrast, look.shoulder, look.saturation);
                // Only mode 1 and the default branch set uCaptureDyeV3; mode 0 leaves that uniform
                // at whatever value the program last held.
                GLES20.glUniform4f(renderer.getUniformLocation(renderer.blur, "uCaptureDyeV3"), look.warmth, look.shadowCool, look.highlightWarm, this.adjustments.getTexture().getVignette() * look.vignette);
                GLES20.glUniform4f(renderer.getUniformLocation(renderer.blur, "uFilmMaterial"), this.adjustments.getTexture().getGrain() * look.grain, this.adjustments.getTexture().getGrain() * look.sensorNoise, this.adjustments.getTexture().getBloom() * look.diffusion, this.adjustments.getTexture().getHalation() * look.halation);
                renderer.setUniformFloat("uFilmGrainSize", Math.max(0.45F, look.grainSize * this.scale));
                return unit;
            }
            default: {
                int hash = context.hashFrameTime(this.seed);
                renderer.setUniformVec2("uVideoSeed", (float)a.jc.a_2.f(65535 & hash), (float)a.jc.a_2.f(hash >>> 16));
                long projectSeed = context.seed;
                renderer.setUniformVec2("uProjectSeed", (float)(65535L & projectSeed), (float)(projectSeed >> 16));
                renderer.setUniformVec2("uAuxSize", (float)auxTarget.width, (float)auxTarget.height);
                // Fixed tone values used when no look object is supplied.
                GLES20.glUniform4f(renderer.getUniformLocation(renderer.blur, "uFilmTone"), 0.004F, 1.45F, 0.965F, 1.0F);
                GLES20.glUniform4f(renderer.getUniformLocation(renderer.blur, "uCaptureDyeV3"), 0.0F, 0.042F, 0.04F, this.adjustments.getTexture().getVignette() * 0.035F);
                GLES20.glUniform4f(renderer.getUniformLocation(renderer.blur, "uFilmMaterial"), this.adjustments.getTexture().getGrain() * 0.01F, this.adjustments.getTexture().getGrain() * 0.002F, this.adjustments.getTexture().getBloom() * 0.018F, this.adjustments.getTexture().getHalation() * 0.025F);
                // With the fixed base size 1.7, the 0.45 floor only applies once scale drops below
                // about 0.265.
                renderer.setUniformFloat("uFilmGrainSize", Math.max(0.45F, 1.7F * this.scale));
                return unit;
            }
        }
    }
}
