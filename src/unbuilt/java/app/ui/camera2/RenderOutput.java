/*
 * Holds the per-output state the GL renderer keeps for each attached sink: the sink, the EGL
 * window surface created for it, a 16-float transform and mutable processing size fields.
 * CameraGlRenderer builds one in p right after creating the EGL surface and stores it in its
 * outputs map keyed by the same sink. The value-style equals, hashCode and toString cover every
 * field.
 */
package app.ui.camera2;

import android.opengl.EGLSurface;

import app.compose.ModifierExt;
import app.text.BuilderExt;
import app.video.export.VideoPreviewSize;

import java.util.Arrays;

/**
 * An attached output together with its EGL window surface, its texture transform and the
 * per-output processing state and sizes.
 */
public final class RenderOutput {
    public final a.az.n output;
    public final EGLSurface eglSurface;
    /**
     * Sixteen floats, enough for a 4x4 matrix; the reference is final, so any update has to write
     * into this array rather than replace it.
     */
    public final float[] transform;
    /**
     * Starts null and is assigned elsewhere; hashCode maps null to 0 and toString prints it as
     * null.
     */
    public VideoPreviewSize processing;
    public int maxEdge;
    public int outWidth;
    public int outHeight;

    public RenderOutput(a.az.n output, EGLSurface eglSurface) {
        this.output = output;
        this.eglSurface = eglSurface;
        // All sizes start at zero and processing at null; only the sink and EGL surface are fixed
        // at construction.
        this.transform = new float[16];
        this.processing = null;
        this.maxEdge = 0;
        this.outWidth = 0;
        this.outHeight = 0;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof RenderOutput)) {
                return false;
            } else {
                RenderOutput that = (RenderOutput)other;
                // The sink is compared by reference with !=, while the EGL surface is compared
                // with equals.
                if (this.output != that.output) {
                    return false;
                } else if (!this.eglSurface.equals(that.eglSurface)) {
                    return false;
                } else if (!Arrays.equals(this.transform, that.transform)) {
                    return false;
                } else if (!a.zc.u.c(this.processing, that.processing)) {
                    return false;
                } else if (this.maxEdge != that.maxEdge) {
                    return false;
                } else if (this.outWidth != that.outWidth) {
                    return false;
                } else {
                    return this.outHeight == that.outHeight;
                }
            }
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order with the usual multiply-by-31 scheme; the
        // transform uses Arrays.hashCode, so two arrays holding the same 16 values hash alike.
        int result = this.output.hashCode() * 31;
        result = (this.eglSurface.hashCode() + result) * 31;
        result = (Arrays.hashCode(this.transform) + result) * 31;
        VideoPreviewSize processing = this.processing;
        int processingHash;
        // A null processing size adds 0 instead of throwing.
        if (processing == null) {
            processingHash = 0;
        } else {
            processingHash = processing.hashCode();
        }
        result = (result + processingHash) * 31;
        result = ModifierExt.combine(this.maxEdge, result, 31);
        result = ModifierExt.combine(this.outWidth, result, 31);
        return Integer.hashCode(this.outHeight) + result;
    }

    @Override
    public final String toString() {
        // Arrays.toString prints the matrix values; appending the array itself would only print
        // its type and identity hash.
        String transformText = Arrays.toString(this.transform);
        StringBuilder builder = new StringBuilder("Output(output=");
        builder.append(this.output);
        builder.append(", eglSurface=");
        builder.append(this.eglSurface);
        builder.append(", transform=");
        builder.append(transformText);
        builder.append(", processing=");
        builder.append(this.processing);
        builder.append(", maxEdge=");
        BuilderExt.appendFields(builder, this.maxEdge, ", outWidth=", this.outWidth, ", outHeight=");
        return ModifierExt.appendAndFinish(builder, this.outHeight, ")");
    }
}
