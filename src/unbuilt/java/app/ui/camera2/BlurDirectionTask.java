/*
 * Sets up one axis of a directional blur: uRadius gets the radius and uDirection a one-texel step,
 * horizontal for mode 0 and vertical for any other mode.
 */
package app.ui.camera2;

import kotlin.jvm.functions.Function0;

public final class BlurDirectionTask implements Function0 {
    public final byte mode;
    public final FilterRenderer program;
    public final int radius;
    public final RenderTarget aux;

    public BlurDirectionTask(FilterRenderer program, int radius, RenderTarget aux, byte mode) {
        this.mode = mode;
        this.program = program;
        this.radius = radius;
        this.aux = aux;
    }

    @Override
    public final Object invoke() {
        Object unit;
        switch (this.mode) {
            case 0:
                unit = a.jc.af.a;
                FilterRenderer horizontalRenderer = this.program;
                int horizontalRadius = this.radius;
                RenderTarget horizontalTarget = this.aux;
                horizontalRenderer.setUniformInt(horizontalRadius, "uRadius");
                // The step is one texel across the aux width, e.g. 1/540, about 0.00185, for a
                // 540-wide target, with no vertical part.
                horizontalRenderer.setUniformVec2("uDirection", 1.0F / (float)horizontalTarget.width, 0.0F);
                break;
            default:
                unit = a.jc.af.a;
                FilterRenderer verticalRenderer = this.program;
                int verticalRadius = this.radius;
                RenderTarget verticalTarget = this.aux;
                verticalRenderer.setUniformInt(verticalRadius, "uRadius");
                // Any mode other than 0 steps vertically by one texel of the aux height, e.g.
                // 1/960 for a 960-high target.
                verticalRenderer.setUniformVec2("uDirection", 0.0F, 1.0F / (float)verticalTarget.height);
        }

        return unit;
    }
}
