/*
 * Media3 GL shader program that grades each video frame through GpuRenderer using fixed
 * PhotoAdjustments and a VideoRenderContext. configure records the output size. drawFrame renders
 * the input, copies the result into the framebuffer that was bound on entry and restores the saved
 * GL bindings. release closes the pipeline. Animation time is measured from the first frame drawn,
 * whose timestamp is kept in startTimeNanos.
 */
package app.grade;

import android.opengl.GLES20;
import android.opengl.GLES30;

import androidx.media3.common.VideoFrameProcessingException;
import androidx.media3.common.util.Size;
import androidx.media3.effect.BaseGlShaderProgram;

import app.camera2.GpuRenderer;
import app.filter2.RecipeRepository;
import app.video.export.VideoRenderContext;

import com.pelvavan.filtercore.PhotoAdjustments;

public final class VideoRenderer extends BaseGlShaderProgram {
    public final PhotoAdjustments adjustments;
    public final GpuRenderer renderPipeline;
    public final VideoRenderContext settings;
    /**
     * Null until the first drawFrame, then fixed to that frame's timestamp for the rest of this
     * renderer's life.
     */
    public Long startTimeNanos;
    public int width;
    public int height;
    public static final VideoRendererCompanion Companion = new VideoRendererCompanion();
    /**
     * Identity transform passed to every render call, so the pipeline applies no extra transform.
     */
    public static final float[] identityMatrix = new float[]{1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f};

    public VideoRenderer(RecipeRepository recipes, PhotoAdjustments adjustments, VideoRenderContext exportProgressCallback) {
        // Requests standard-precision color components and a pool of one output texture from the
        // base class.
        super(false, 1);
        this.adjustments = adjustments;
        this.settings = exportProgressCallback;
        this.renderPipeline = new GpuRenderer(recipes);
    }

    @Override
    public final Size configure(int width, int height) {
        // Output size equals input size. drawFrame renders with these values, which stay 0 until
        // configure runs.
        this.width = width;
        this.height = height;
        return new Size(this.width, this.height);
    }

    @Override
    public final void drawFrame(int frameIndex, long presentationTimeNanos) throws VideoFrameProcessingException {
        GpuRenderer pipeline = this.renderPipeline;
        // Save the current GL bindings so they can be restored after the pass.
        int[] intArray = new int[5];
        GLES20.glGetIntegerv(36006, intArray, 0);
        GLES20.glGetIntegerv(34229, intArray, 1);
        GLES20.glGetIntegerv(34964, intArray, 2);
        GLES20.glGetIntegerv(34016, intArray, 3);
        GLES20.glGetIntegerv(35725, intArray, 4);
        try {
            Long l = this.startTimeNanos;
            if (l == null) {
                l = presentationTimeNanos;
                this.startTimeNanos = l;
            }
            long elapsed = presentationTimeNanos - l.longValue();
            // Frames earlier than the first are clamped to 0. Example: a first frame at 2,000,000
            // and a later one at 2,250,000 give 250,000 / 1e6 = 0.25.
            double animationTime = (elapsed < 0L ? 0L : elapsed) / 1E06;
            int rendered = pipeline.render(frameIndex, false, identityMatrix, this.width, this.height, this.adjustments, this.settings, animationTime, VideoColorSpace.REC709);
            // Stage 16 copies the rendered texture into the caller's framebuffer; aux, aux2 and
            // original default to the source and no extra uniforms are set.
            pipeline.runStage(16, rendered, null, rendered, rendered, rendered, this.width, this.height, intArray[0], () -> kotlin.Unit.INSTANCE);
        } catch (Exception exception) {
            // Any rendering failure becomes a VideoFrameProcessingException tagged with the frame
            // timestamp, the only checked type drawFrame declares.
            throw new VideoFrameProcessingException(exception, presentationTimeNanos);
        } finally {
            // Restores the five saved bindings even after a failure, so the surrounding Media3
            // code sees the same GL state it had before the frame.
            GLES30.glBindVertexArray(intArray[1]);
            GLES20.glBindBuffer(34962, intArray[2]);
            GLES20.glActiveTexture(intArray[3]);
            GLES20.glUseProgram(intArray[4]);
            GLES20.glBindFramebuffer(36160, intArray[0]);
        }
    }

    @Override
    public final void release() throws VideoFrameProcessingException {
        try {
            this.renderPipeline.close();
        } finally {
            // The base release runs even if closing the pipeline throws.
            super.release();
        }
    }
}
