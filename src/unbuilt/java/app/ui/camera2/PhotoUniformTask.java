/*
 * Uploads film uniforms for a pass that samples two aux targets: the frame seed, both aux sizes,
 * fixed tone values with the CinemaStyle exposure, a monochrome flag, and grain, bloom and
 * halation scaled by the PhotoAdjustments texture values. Unlike FilmUniformTask it sends no
 * uProjectSeed.
 */
package app.ui.camera2;

import android.opengl.GLES20;

import app.video.export.CinemaStyle;
import app.video.export.VideoRenderContext;
import com.pelvavan.filtercore.PhotoAdjustments;

import kotlin.jvm.functions.Function0;

public final class PhotoUniformTask implements Function0 {
    public final VideoRenderContext seedSource;
    public final double seed;
    public final FilterRenderer program;
    public final RenderTarget aux;
    public final RenderTarget aux2;
    public final CinemaStyle film;
    public final PhotoAdjustments adjustments;
    public final float scale;

    public PhotoUniformTask(VideoRenderContext seedSource, double seed, FilterRenderer program, RenderTarget aux, RenderTarget aux2, CinemaStyle film, PhotoAdjustments adjustments, float scale) {
        this.seedSource = seedSource;
        this.seed = seed;
        this.program = program;
        this.aux = aux;
        this.aux2 = aux2;
        this.film = film;
        this.adjustments = adjustments;
        this.scale = scale;
    }

    @Override
    public final Object invoke() {
        Object unit = a.jc.af.a;
        double frameSeed = this.seed;
        VideoRenderContext context = this.seedSource;
        FilterRenderer renderer = this.program;
        RenderTarget auxTarget = this.aux;
        RenderTarget aux2Target = this.aux2;
        CinemaStyle style = this.film;
        // The low and high 16 bits of the frame-time hash feed uVideoSeed.
        int hash = context.hashFrameTime(frameSeed);
        float seedLow = (float)a.jc.a_2.f(65535 & hash);
        float seedHigh = (float)a.jc.a_2.f(hash >>> 16);
        renderer.setUniformVec2("uVideoSeed", seedLow, seedHigh);
        renderer.setUniformVec2("uAuxSize", (float)auxTarget.width, (float)auxTarget.height);
        renderer.setUniformVec2("uAux2Size", (float)aux2Target.width, (float)aux2Target.height);
        // Only the fourth tone component varies, coming from style.exposure; the first three are
        // fixed.
        GLES20.glUniform4f(renderer.getUniformLocation(renderer.blur, "uFilmTone"), 0.003F, 1.12F, 0.985F, style.exposure);
        // The monochrome flag is encoded as 1.0 or 0.0 in the first component.
        GLES20.glUniform4f(renderer.getUniformLocation(renderer.blur, "uCaptureDyeV3"), style.monochrome ? 1.0F : 0.0F, 0.026F, 0.032F, 0.0F);
        GLES20.glUniform4f(renderer.getUniformLocation(renderer.blur, "uFilmMaterial"), this.adjustments.getTexture().getGrain() * 0.008F, this.adjustments.getTexture().getGrain() * 0.0015F, this.adjustments.getTexture().getBloom() * 0.018F, this.adjustments.getTexture().getHalation() * 0.02F);
        // Base size 1.7 times scale with a floor of 0.45; e.g. scale 0.2 gives 0.34, which is sent
        // as 0.45.
        renderer.setUniformFloat("uFilmGrainSize", Math.max((float)0.45, (float)1.7 * this.scale));
        return unit;
    }
}
