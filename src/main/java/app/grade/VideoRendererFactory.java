/*
 * Media3 GlEffect that builds a VideoRenderer from its stored recipes, adjustments and render
 * context each time toGlShaderProgram is called. It rejects HDR requests before building anything.
 */
package app.grade;

import android.content.Context;

import androidx.media3.common.VideoFrameProcessingException;
import androidx.media3.effect.GlEffect;
import androidx.media3.effect.GlShaderProgram;

import app.filter2.RecipeRepository;
import app.video.export.VideoRenderContext;

import com.pelvavan.filtercore.PhotoAdjustments;

public final class VideoRendererFactory implements GlEffect {
    public final VideoRenderContext settings;
    public final PhotoAdjustments adjustments;
    public final RecipeRepository videoSource;

    public VideoRendererFactory(RecipeRepository videoSource, PhotoAdjustments photoAdjustments, VideoRenderContext exportListener) {
        this.videoSource = videoSource;
        this.adjustments = photoAdjustments;
        this.settings = exportListener;
    }

    @Override
    public final GlShaderProgram toGlShaderProgram(Context context, boolean enableHdr) throws VideoFrameProcessingException {
        // HDR is rejected before any renderer or GL object is created.
        if (enableHdr) {
            throw new VideoFrameProcessingException("HDR input is not supported");
        }
        try {
            // Each call yields a new renderer with its own GpuRenderer, while the adjustments and
            // settings objects are shared between renderers. A constructor failure is rethrown as
            // VideoFrameProcessingException.
            return new VideoRenderer(this.videoSource, this.adjustments, this.settings);
        } catch (Exception exception) {
            throw new VideoFrameProcessingException((Throwable) exception);
        }
    }
}
