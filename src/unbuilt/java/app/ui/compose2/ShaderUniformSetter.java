/*
 * Packs the values for one deferred action into a Function0 whose mode depends on which
 * constructor built it. Mode 0 passes amount, downsample and the two stored objects to SliderKt.t
 * and returns that result. Modes 1 and 2 set shader uniforms on a GpuRenderer and return af.a.
 * Because target and data are typed Object, invoke casts them back to the types the matching
 * constructor accepted.
 */
package app.ui.compose2;

import app.util.f8;
import a.ic.af;

import app.camera2.GpuRenderer;
import app.camera2.RenderTarget;

import androidx.compose.material3.SliderKt;

import kotlin.jvm.functions.Function0;

public final class ShaderUniformSetter implements Function0 {
    /**
     * Never passed in. The first constructor sets 0, the second 1 and the third 2.
     */
    public final byte mode;

    public final float amount;

    public final int downsample;

    public final Object target;

    /**
     * Holds an a.fd.b, a float array or a RenderTarget, depending on mode.
     */
    public final Object data;

    public ShaderUniformSetter(float amount, int downsample,
                               Function0 target, a.fd.b data) {
        this.mode = 0;
        this.amount = amount;
        this.downsample = downsample;
        this.target = target;
        this.data = data;
    }

    public ShaderUniformSetter(float amount,
                               app.camera2.GpuRenderer target, int downsample, float[] data) {
        this.mode = (byte) 1;
        this.amount = amount;
        this.target = target;
        this.downsample = downsample;
        this.data = data;
    }

    public ShaderUniformSetter(
            app.camera2.GpuRenderer target, float amount, int downsample,
            app.camera2.RenderTarget data) {
        this.mode = (byte) 2;
        this.target = target;
        this.amount = amount;
        this.downsample = downsample;
        this.data = data;
    }

    @Override
    public final Object invoke() {
        byte b = this.mode;
        af unit = af.a;
        Object object = this.data;
        int n = this.downsample;
        float f = this.amount;
        Object object2 = this.target;
        switch (b) {
            case 0:
                Function0 function0 = (Function0) object2;
                a.fd.b m3Materials = (a.fd.b) object;
                return SliderKt.t(f, n, function0, m3Materials);
            case 1: {
                GpuRenderer renderer = (GpuRenderer) object2;
                float[] cmykPrimaries = (float[]) object;
                // The amount goes through f8.c with bounds 0 and 1 before any uniform is computed
                // from it.
                float clamped = f8.c(f, 0.0f, 1.0f);
                // sRGB-encoded value converted to linear
                float threshold = clamped <= 0.04045f ? clamped / 12.92f : (float) Math.pow((clamped + 0.055f) / 1.055f, 2.4d);
                // Example: a bounded value of 0.5 gives ((0.5 + 0.055) / 1.055)^2.4 ≈ 0.214. A
                // value of 0.04 is not above 0.04045, so it gives 0.04 / 12.92 ≈ 0.0031.
                renderer.uniformFloat("uThreshold", threshold);
                // The int downsample is widened to float for the uniform call.
                renderer.uniformFloat("uDownsample", n);
                renderer.uniformVec3Array("uTint", cmykPrimaries);
                return unit;
            }
            default: {
                GpuRenderer renderer = (GpuRenderer) object2;
                app.camera2.RenderTarget renderTarget = (app.camera2.RenderTarget) object;
                // Unlike mode 1, the bounded amount is sent directly, with no sRGB-to-linear step.
                renderer.uniformFloat("uFactor", f8.c(f, 0.0f, 1.0f));
                renderer.uniformFloat("uDownsample", n);
                // Width and height are read from the render target when invoke runs, not when this
                // object is built.
                renderer.uniformVec2("uAuxSize", renderTarget.width, renderTarget.height);
                return unit;
            }
        }
    }
}
