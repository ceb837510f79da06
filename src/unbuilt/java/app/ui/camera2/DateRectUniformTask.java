/*
 * Sets the uDateRect uniform from a RasterPlacement, converting its top-down origin into a
 * bottom-up y. Every mode value, including the default branch, runs the same upload, so mode never
 * changes the result.
 */
package app.ui.camera2;

import android.opengl.GLES20;

import app.filter2.RasterPlacement;

import kotlin.jvm.functions.Function0;

public final class DateRectUniformTask implements Function0 {
    public final byte mode;
    public final FilterRenderer program;
    public final RasterPlacement rect;

    public DateRectUniformTask(FilterRenderer program, RasterPlacement rect, byte mode) {
        this.mode = mode;
        this.program = program;
        this.rect = rect;
    }

    @Override
    public final Object invoke() {
        Object unit;
        switch (this.mode) {
            case 0:
                unit = a.jc.af.a;
                FilterRenderer renderer0 = this.program;
                RasterPlacement placement0 = this.rect;
                // Sends x, then y measured from the bottom as renderer height minus originY minus
                // image height, then width and height; e.g. height 1080, originY 40 and a 60-high
                // image give y = 980.
                GLES20.glUniform4f(renderer0.getUniformLocation(renderer0.blur, "uDateRect"), placement0.originX, renderer0.height - placement0.originY - placement0.image.height, placement0.image.width, placement0.image.height);
                break;
            case 1:
                unit = a.jc.af.a;
                FilterRenderer renderer1 = this.program;
                RasterPlacement placement1 = this.rect;
                // Identical to mode 0, so the same placement yields the same rectangle.
                GLES20.glUniform4f(renderer1.getUniformLocation(renderer1.blur, "uDateRect"), placement1.originX, renderer1.height - placement1.originY - placement1.image.height, placement1.image.width, placement1.image.height);
                break;
            case 2:
                unit = a.jc.af.a;
                FilterRenderer renderer2 = this.program;
                RasterPlacement placement2 = this.rect;
                GLES20.glUniform4f(renderer2.getUniformLocation(renderer2.blur, "uDateRect"), placement2.originX, renderer2.height - placement2.originY - placement2.image.height, placement2.image.width, placement2.image.height);
                break;
            case 3:
                unit = a.jc.af.a;
                FilterRenderer renderer3 = this.program;
                RasterPlacement placement3 = this.rect;
                GLES20.glUniform4f(renderer3.getUniformLocation(renderer3.blur, "uDateRect"), placement3.originX, renderer3.height - placement3.originY - placement3.image.height, placement3.image.width, placement3.image.height);
                break;
            default:
                unit = a.jc.af.a;
                FilterRenderer renderer = this.program;
                RasterPlacement placement = this.rect;
                // An out-of-range mode still uploads the same rectangle rather than skipping the
                // uniform.
                GLES20.glUniform4f(renderer.getUniformLocation(renderer.blur, "uDateRect"), placement.originX, renderer.height - placement.originY - placement.image.height, placement.image.width, placement.image.height);
        }

        return unit;
    }
}
