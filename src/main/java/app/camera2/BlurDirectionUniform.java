/*
 * Sets the blur radius and a one-texel step direction on the renderer, so that each call drives
 * one axis of a separable blur. Variant 0 sets the horizontal step, and any other variant sets the
 * vertical one.
 */
package app.camera2;


import kotlin.jvm.functions.Function0;

public final class BlurDirectionUniform implements Function0 {
    public final RenderTarget size;
    public final GpuRenderer program;
    public final byte variant;
    public final int radius;

    public BlurDirectionUniform(GpuRenderer gpuRenderer, int i, RenderTarget renderTarget, byte b) {
        this.variant = b;
        this.program = gpuRenderer;
        this.radius = i;
        this.size = renderTarget;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.program.uniformInt(this.radius, "uRadius");
                // This is one texel horizontally. For a target 1920 pixels wide the step is 1/1920
                // in texture coordinates, with no vertical part. The vertical branch below divides
                // by the height instead.
                this.program.uniformVec2("uDirection", 1.0f / this.size.width, 0.0f);
                break;
            default:
                this.program.uniformInt(this.radius, "uRadius");
                this.program.uniformVec2("uDirection", 0.0f, 1.0f / this.size.height);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
