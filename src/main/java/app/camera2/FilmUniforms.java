/*
 * Pushes per-frame film-emulation parameters to the stage program: a time-derived noise seed, the
 * project seed, the auxiliary texture size, tone and dye vectors, material strengths and a grain
 * size. Response values are multiplied by the user's texture adjustments for grain, bloom,
 * halation and vignette, so setting one of these to zero mutes that material effect. Uniforms are
 * written through GpuRenderer helpers, or through raw GLES20 calls with a location looked up on
 * stageProgram. Either way, invoke needs a current GL context on the calling thread.
 */
package app.camera2;

import android.opengl.GLES20;

import app.grade.VideoCinemaResponseV4;
import app.grade.VideoLookResponseV3;
import app.video.export.VideoRenderContext;
import app.grade.VideoFilmResponse;

import com.pelvavan.filtercore.PhotoAdjustments;

import java.util.Objects;

import kotlin.jvm.functions.Function0;

/**
 * Uploads film-emulation uniforms for the stage program. The variant decides how payload is cast:
 * 0 to VideoFilmResponse, 1 to VideoLookResponseV3, and anything else to VideoCinemaResponseV4. A
 * mismatched payload throws ClassCastException when invoked.
 */
public final class FilmUniforms implements Function0 {
    /**
     * Multiplies the grain size before upload, and the product is then floored at 0.45.
     */
    public final float scale;
    public final PhotoAdjustments photoAdjustments;
    public final RenderTarget auxSize;
    /**
     * Frame time that the render context hashes into the per-frame video seed. As a result, the
     * same time gives the same noise pattern.
     */
    public final double time;
    public final Object payload;
    public final GpuRenderer program;
    public final byte variant;
    public final VideoRenderContext seeds;

    public FilmUniforms(VideoRenderContext overlaySource, double d, GpuRenderer gpuRenderer, RenderTarget renderTarget, Object obj, PhotoAdjustments photoAdjustments, float f, byte b) {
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
                // The 32-bit hash is sent as two 16-bit halves in float form. For the hash
                // 0x00030005 the low half is 5 and the high half is 3. The unsigned shift keeps
                // the high half within 0..65535.
                int seedForTime = this.seeds.hashFrameTime(this.time);
                this.program.uniformVec2("uVideoSeed", (float) kotlin.UnsignedKt.uintToDouble(seedForTime & 65535), (float) kotlin.UnsignedKt.uintToDouble(seedForTime >>> 16));
                // The time seed is split as unsigned halves, and the project seed into its low 16
                // bits and the rest.
                this.program.uniformVec2("uProjectSeed", this.seeds.seed & 65535, this.seeds.seed >> 16);
                this.program.uniformVec2("uAuxSize", this.auxSize.width, this.auxSize.height);
                // In this variant the tone vector is ordered (toe, shoulder, warmth, saturation).
                // The V3 branch orders it (toe, contrast, shoulder, saturation) instead.
                GLES20.glUniform4f(this.program.uniformLocation(this.program.stageProgram, "uFilmTone"), response.toe, response.shoulder, response.warmth, response.saturation);
                // Grain and sensor noise both scale with the user's grain setting, diffusion
                // scales with bloom, and halation scales with halation.
                GLES20.glUniform4f(this.program.uniformLocation(this.program.stageProgram, "uFilmMaterial"), response.grain * this.photoAdjustments.getTexture().getGrain(), response.sensorNoise * this.photoAdjustments.getTexture().getGrain(), response.diffusion * this.photoAdjustments.getTexture().getBloom(), response.halation * this.photoAdjustments.getTexture().getHalation());
                // Example: a grainSize of 1.2 at scale 0.5 gives 0.6. At scale 0.25 it would give
                // 0.3, which is raised to the 0.45 floor.
                this.program.uniformFloat("uFilmGrainSize", Math.max(0.45f, response.grainSize * this.scale));
                break;
            case 1:
                VideoLookResponseV3 filmTone = (VideoLookResponseV3) this.payload;
                int seedForTime1 = this.seeds.hashFrameTime(this.time);
                this.program.uniformVec2("uVideoSeed", (float) kotlin.UnsignedKt.uintToDouble(seedForTime1 & 65535), (float) kotlin.UnsignedKt.uintToDouble(seedForTime1 >>> 16));
                this.program.uniformVec2("uProjectSeed", this.seeds.seed & 65535, this.seeds.seed >> 16);
                this.program.uniformVec2("uAuxSize", this.auxSize.width, this.auxSize.height);
                GLES20.glUniform4f(this.program.uniformLocation(this.program.stageProgram, "uFilmTone"), filmTone.toe, filmTone.contrast, filmTone.shoulder, filmTone.saturation);
                // Only this branch and the default branch write uCaptureDyeV3; variant 0 leaves
                // whatever value the program already held. The fourth component is the response
                // vignette scaled by the user's vignette.
                GLES20.glUniform4f(this.program.uniformLocation(this.program.stageProgram, "uCaptureDyeV3"), filmTone.warmth, filmTone.shadowCool, filmTone.highlightWarm, filmTone.vignette * this.photoAdjustments.getTexture().getVignette());
                GLES20.glUniform4f(this.program.uniformLocation(this.program.stageProgram, "uFilmMaterial"), filmTone.grain * this.photoAdjustments.getTexture().getGrain(), filmTone.sensorNoise * this.photoAdjustments.getTexture().getGrain(), filmTone.diffusion * this.photoAdjustments.getTexture().getBloom(), filmTone.halation * this.photoAdjustments.getTexture().getHalation());
                this.program.uniformFloat("uFilmGrainSize", Math.max(0.45f, filmTone.grainSize * this.scale));
                break;
            default:
                VideoCinemaResponseV4 classicResponse = (VideoCinemaResponseV4) this.payload;
                int seedForTime2 = this.seeds.hashFrameTime(this.time);
                this.program.uniformVec2("uVideoSeed", (float) kotlin.UnsignedKt.uintToDouble(seedForTime2 & 65535), (float) kotlin.UnsignedKt.uintToDouble(seedForTime2 >>> 16));
                this.program.uniformVec2("uProjectSeed", this.seeds.seed & 65535, this.seeds.seed >> 16);
                this.program.uniformVec2("uAuxSize", this.auxSize.width, this.auxSize.height);
                // The V4 payload is only null-checked and none of its fields are read. The tone,
                // dye and material values below are fixed numbers, and only the user's adjustments
                // and the scale change them.
                Objects.requireNonNull(classicResponse);
                GLES20.glUniform4f(this.program.uniformLocation(this.program.stageProgram, "uFilmTone"), 0.004f, 1.45f, 0.965f, 1.0f);
                GLES20.glUniform4f(this.program.uniformLocation(this.program.stageProgram, "uCaptureDyeV3"), 0.0f, 0.042f, 0.04f, 0.035f * this.photoAdjustments.getTexture().getVignette());
                GLES20.glUniform4f(this.program.uniformLocation(this.program.stageProgram, "uFilmMaterial"), 0.01f * this.photoAdjustments.getTexture().getGrain(), 0.002f * this.photoAdjustments.getTexture().getGrain(), 0.018f * this.photoAdjustments.getTexture().getBloom(), 0.025f * this.photoAdjustments.getTexture().getHalation());
                // The grain size here is a fixed 1.7 times the scale. For example, scale 0.2 gives
                // 0.34, which is lifted to 0.45.
                this.program.uniformFloat("uFilmGrainSize", Math.max(0.45f, 1.7f * this.scale));
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
