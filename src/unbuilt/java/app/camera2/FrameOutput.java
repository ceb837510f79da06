/*
 * Describes one render target: an a.az.n output paired with its EGLSurface, a 16-element float
 * transform, and two mutable fields, processing and maxEdge, that start as null and 0. Equality
 * compares the output by reference but the surface, transform and processing by value. The hash
 * mixes the same five fields with the multiply-by-31 pattern.
 */
package app.camera2;

import android.opengl.EGLSurface;

import app.grade.VideoPreviewSize;

import java.util.Arrays;

public final class FrameOutput {
    public final float[] transform;
    public VideoPreviewSize processing;
    public final a.az.n output;
    public final EGLSurface eglSurface;
    public int maxEdge;

    public FrameOutput(a.az.n output, EGLSurface eglSurface) {
        // The array reference is final but its elements can still be overwritten. Because equals
        // and hashCode read the elements, writing them after the object has been placed in a
        // hash-based collection changes its hash.
        this.transform = new float[16];
        this.output = output;
        this.eglSurface = eglSurface;
        this.processing = null;
        this.maxEdge = 0;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FrameOutput)) return false;
        FrameOutput f = (FrameOutput) o;
        return this.output == f.output
                && this.eglSurface.equals(f.eglSurface)
                && Arrays.equals(this.transform, f.transform)
                && a.yc.u.c(this.processing, f.processing)
                && this.maxEdge == f.maxEdge;
    }

    public int hashCode() {
        return ((((((this.output.hashCode() * 31
                + this.eglSurface.hashCode()) * 31)
                + Arrays.hashCode(this.transform)) * 31)
                + (this.processing != null ? this.processing.hashCode() : 0)) * 31)
                + Integer.hashCode(this.maxEdge);
    }

    public String toString() {
        String t = Arrays.toString(this.transform);
        VideoPreviewSize p = this.processing;
        int e = this.maxEdge;
        return "Output(output=" + this.output
                + ", eglSurface=" + this.eglSurface
                + ", transform=" + t
                + ", processing=" + p
                + ", maxEdge=" + e + ")";
    }
}
