package app.camera2;

import android.opengl.GLES20;

import app.film.CaptureFilmResponse;
import app.film.ClassicFilmResponse;
import app.grade.OverlaySource;
import app.grade.VideoFilmResponse;
import app.runtime.NumberConversions;
import app.runtime.VoidResult;

import com.pelvavan.filtercore.PhotoAdjustments;

import java.util.Objects;

import kotlin.jvm.functions.Function0;

/**
 * Uploads film-emulation uniforms for the stage program. The variant decides how payload is cast:
 * 0 to VideoFilmResponse, 1 to CaptureFilmResponse, and anything else to ClassicFilmResponse. A
 * mismatched payload throws ClassCastException when invoked.
 */
public final class FilmUniforms implements Function0 {
    public final float scale;
    public final PhotoAdjustments photoAdjustments;
    public final RenderTarget auxSize;
    public final double time;
    public final Object payload;
    public final GpuRenderer program;
    public final byte variant;
    public final OverlaySource seeds;

    public FilmUniforms(OverlaySource overlaySource, double d, GpuRenderer gpuRenderer, RenderTarget renderTarget, Object obj, PhotoAdjustments photoAdjustments, float f, byte b) {
        this.variant = b;
        this.seeds = overlaySource;
        this.time = d;
        this.program = gpuRenderer;
        this.auxSize = renderTarget;
        this.payload = obj;
        this.photoAdjustments = photoAdjustments;
        this.scale = f;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                VideoFilmResponse response = (VideoFilmResponse) this.payload;
                int seedForTime = this.seeds.seedFor(this.time);
                this.program.uniformVec2("uVideoSeed", (float) NumberConversions.fromUnsigned(seedForTime & 65535), (float) NumberConversions.fromUnsigned(seedForTime >>> 16));
                // The time seed is split as unsigned halves, but the project seed's high half uses
                // an arithmetic shift, so a negative projectSeed gives a negative second
                // component.
                this.program.uniformVec2("uProjectSeed", this.seeds.projectSeed & 65535, this.seeds.projectSeed >> 16);
                this.program.uniformVec2("uAuxSize", this.auxSize.width, this.auxSize.height);
                GLES20.glUniform4f(this.program.uniformLocation(this.program.stageProgram, "uFilmTone"), response.toe, response.shoulder, response.warmth, response.saturation);
                // Response terms are scaled by the texture sliders: grain and sensor noise by
                // grain, diffusion by bloom, and halation by halation. A slider at 0 switches that
                // term off.
                GLES20.glUniform4f(this.program.uniformLocation(this.program.stageProgram, "uFilmMaterial"), response.grain * this.photoAdjustments.getTexture().getGrain(), response.sensorNoise * this.photoAdjustments.getTexture().getGrain(), response.diffusion * this.photoAdjustments.getTexture().getBloom(), response.halation * this.photoAdjustments.getTexture().getHalation());
                // The grain size is floored after scaling, so 0.3 × 1.2 = 0.36 is uploaded as
                // 0.45.
                this.program.uniformFloat("uFilmGrainSize", Math.max(0.45f, response.grainSize * this.scale));
                break;
            case 1:
                CaptureFilmResponse filmTone = (CaptureFilmResponse) this.payload;
                int seedForTime1 = this.seeds.seedFor(this.time);
                this.program.uniformVec2("uVideoSeed", (float) NumberConversions.fromUnsigned(seedForTime1 & 65535), (float) NumberConversions.fromUnsigned(seedForTime1 >>> 16));
                this.program.uniformVec2("uProjectSeed", this.seeds.projectSeed & 65535, this.seeds.projectSeed >> 16);
                this.program.uniformVec2("uAuxSize", this.auxSize.width, this.auxSize.height);
                // For capture responses, the second slot of uFilmTone carries contrast instead of
                // shoulder. uCaptureDyeV3 is also filled, with vignette scaled by the texture
                // vignette slider.
                GLES20.glUniform4f(this.program.uniformLocation(this.program.stageProgram, "uFilmTone"), filmTone.toe, filmTone.contrast, filmTone.shoulder, filmTone.saturation);
                GLES20.glUniform4f(this.program.uniformLocation(this.program.stageProgram, "uCaptureDyeV3"), filmTone.warmth, filmTone.shadowCool, filmTone.highlightWarm, filmTone.vignette * this.photoAdjustments.getTexture().getVignette());
                GLES20.glUniform4f(this.program.uniformLocation(this.program.stageProgram, "uFilmMaterial"), filmTone.grain * this.photoAdjustments.getTexture().getGrain(), filmTone.sensorNoise * this.photoAdjustments.getTexture().getGrain(), filmTone.diffusion * this.photoAdjustments.getTexture().getBloom(), filmTone.halation * this.photoAdjustments.getTexture().getHalation());
                this.program.uniformFloat("uFilmGrainSize", Math.max(0.45f, filmTone.grainSize * this.scale));
                break;
            default:
                ClassicFilmResponse classicResponse = (ClassicFilmResponse) this.payload;
                int seedForTime2 = this.seeds.seedFor(this.time);
                this.program.uniformVec2("uVideoSeed", (float) NumberConversions.fromUnsigned(seedForTime2 & 65535), (float) NumberConversions.fromUnsigned(seedForTime2 >>> 16));
                this.program.uniformVec2("uProjectSeed", this.seeds.projectSeed & 65535, this.seeds.projectSeed >> 16);
                this.program.uniformVec2("uAuxSize", this.auxSize.width, this.auxSize.height);
                // The classic response only has to be non-null. Its fields are never read, and
                // fixed constants are sent instead.
                Objects.requireNonNull(classicResponse);
                GLES20.glUniform4f(this.program.uniformLocation(this.program.stageProgram, "uFilmTone"), 0.004f, 1.45f, 0.965f, 1.0f);
                GLES20.glUniform4f(this.program.uniformLocation(this.program.stageProgram, "uCaptureDyeV3"), 0.0f, 0.042f, 0.04f, 0.035f * this.photoAdjustments.getTexture().getVignette());
                GLES20.glUniform4f(this.program.uniformLocation(this.program.stageProgram, "uFilmMaterial"), 0.01f * this.photoAdjustments.getTexture().getGrain(), 0.002f * this.photoAdjustments.getTexture().getGrain(), 0.018f * this.photoAdjustments.getTexture().getBloom(), 0.025f * this.photoAdjustments.getTexture().getHalation());
                this.program.uniformFloat("uFilmGrainSize", Math.max(0.45f, 1.7f * this.scale));
                break;
        }
        return VoidResult.INSTANCE;
    }
}
