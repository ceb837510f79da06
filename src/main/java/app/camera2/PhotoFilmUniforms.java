/*
 * Uploads the photo film look to the stage program: a time-hashed video seed, two auxiliary
 * texture sizes, and tone, dye and material vectors. Only the saturation and the enhancedChroma
 * flag are read from the response. Every other entry is a fixed number, and the material strengths
 * are scaled by the user's grain, bloom and halation adjustments. Unlike FilmUniforms, no project
 * seed is sent.
 */
package app.camera2;

import android.opengl.GLES20;

import app.video.export.VideoRenderContext;
import app.grade.VideoCinemaResponseV5;

import com.pelvavan.filtercore.PhotoAdjustments;

import kotlin.jvm.functions.Function0;

public final class PhotoFilmUniforms implements Function0 {
    public final float scale;
    public final PhotoAdjustments photoAdjustments;
    public final RenderTarget auxSize;
    public final VideoCinemaResponseV5 dyeSettings;
    public final RenderTarget aux2Size;
    public final double time;
    public final GpuRenderer program;
    public final VideoRenderContext seeds;

    public PhotoFilmUniforms(VideoRenderContext overlaySource, double d, GpuRenderer gpuRenderer, RenderTarget renderTarget, RenderTarget renderTarget2, VideoCinemaResponseV5 videoCinemaResponseV5, PhotoAdjustments photoAdjustments, float f) {
        this.seeds = overlaySource;
        this.time = d;
        this.program = gpuRenderer;
        this.auxSize = renderTarget;
        this.aux2Size = renderTarget2;
        this.dyeSettings = videoCinemaResponseV5;
        this.photoAdjustments = photoAdjustments;
        this.scale = f;
    }

    @Override
    public final Object invoke() {
        int seedForTime = this.seeds.hashFrameTime(this.time);
        this.program.uniformVec2("uVideoSeed", (float) kotlin.UnsignedKt.uintToDouble(seedForTime & 65535), (float) kotlin.UnsignedKt.uintToDouble(seedForTime >>> 16));
        this.program.uniformVec2("uAuxSize", this.auxSize.width, this.auxSize.height);
        this.program.uniformVec2("uAux2Size", this.aux2Size.width, this.aux2Size.height);
        VideoCinemaResponseV5 dyeSettings = this.dyeSettings;
        GLES20.glUniform4f(this.program.uniformLocation(this.program.stageProgram, "uFilmTone"), 0.003f, 1.12f, 0.985f, dyeSettings.saturation);
        // The first component encodes enhancedChroma as 1.0 or 0.0, and the fourth component is
        // always 0.
        GLES20.glUniform4f(this.program.uniformLocation(this.program.stageProgram, "uCaptureDyeV3"), dyeSettings.enhancedChroma ? 1.0f : 0.0f, 0.026f, 0.032f, 0.0f);
        GLES20.glUniform4f(this.program.uniformLocation(this.program.stageProgram, "uFilmMaterial"), 0.008f * this.photoAdjustments.getTexture().getGrain(), 0.0015f * this.photoAdjustments.getTexture().getGrain(), 0.018f * this.photoAdjustments.getTexture().getBloom(), 0.02f * this.photoAdjustments.getTexture().getHalation());
        // At scale 0.5 this gives 0.85. Any scale below about 0.265 falls to the 0.45 floor.
        this.program.uniformFloat("uFilmGrainSize", Math.max(0.45f, 1.7f * this.scale));
        return kotlin.Unit.INSTANCE;
    }
}
