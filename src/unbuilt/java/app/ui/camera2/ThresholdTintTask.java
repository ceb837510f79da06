/*
 * Uploads a threshold, a downsample factor and an RGB tint to a FilterRenderer, converting the
 * threshold from sRGB to linear first.
 */
package app.ui.camera2;

import app.camera.g8;

import android.opengl.GLES20;

import kotlin.jvm.functions.Function0;

public final class ThresholdTintTask implements Function0 {
    public final float threshold;
    public final FilterRenderer program;
    public final int downsample;
    public final float tintR;
    public final float tintG;
    public final float tintB;

    public ThresholdTintTask(float threshold, FilterRenderer program, int downsample, float tintR, float tintG, float tintB) {
        this.threshold = threshold;
        this.program = program;
        this.downsample = downsample;
        this.tintR = tintR;
        this.tintG = tintG;
        this.tintB = tintB;
    }

    @Override
    public final Object invoke() {
        float level = g8.d(this.threshold, 0.0F, 1.0F);
        // sRGB to linear
        if (level <= 0.04045F) {
            level /= (float)12.92F;
        } else {
            level = (float)Math.pow((double)((level + 0.055F) / 1.055F), 2.4D);
        }

        FilterRenderer renderer = this.program;
        renderer.setUniformFloat("uThreshold", level);
        // The integer factor is sent as a float uniform, e.g. 4 becomes 4.0.
        renderer.setUniformFloat("uDownsample", (float)this.downsample);
        GLES20.glUniform3f(renderer.getUniformLocation(renderer.blur, "uTint"), this.tintR, this.tintG, this.tintB);
        return a.jc.af.a;
    }
}
