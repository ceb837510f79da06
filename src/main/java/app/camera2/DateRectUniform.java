/*
 * Uploads the date-stamp raster's placement to the stage program as the vec4 uDateRect (x, flipped
 * y, width, height). Every variant value runs the same statement, so the byte does not change the
 * result. The y component is converted from a top-down raster position to a distance measured up
 * from the bottom of the output. For that reason the renderer's height must describe the same
 * surface the raster was placed on.
 */
package app.camera2;

import android.opengl.GLES20;

import app.filter2.Raster;

import kotlin.jvm.functions.Function0;

public final class DateRectUniform implements Function0 {
    public final Raster dateRect;
    public final GpuRenderer program;
    public final byte variant;

    public DateRectUniform(GpuRenderer gpuRenderer, Raster stampRaster, byte b) {
        this.variant = b;
        this.program = gpuRenderer;
        this.dateRect = stampRaster;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // Example: on an output 1080 pixels high, a stamp at y = 40 that is 60 pixels tall
                // gives 1080 - 40 - 60 = 980. That is the gap from the bottom edge to the stamp's
                // lower edge. The uniform location is looked up on stageProgram on every call.
                GLES20.glUniform4f(this.program.uniformLocation(this.program.stageProgram, "uDateRect"), this.dateRect.x, this.program.height - this.dateRect.y - this.dateRect.image.height, this.dateRect.image.width, this.dateRect.image.height);
                break;
            case 1:
                GLES20.glUniform4f(this.program.uniformLocation(this.program.stageProgram, "uDateRect"), this.dateRect.x, this.program.height - this.dateRect.y - this.dateRect.image.height, this.dateRect.image.width, this.dateRect.image.height);
                break;
            case 2:
                GLES20.glUniform4f(this.program.uniformLocation(this.program.stageProgram, "uDateRect"), this.dateRect.x, this.program.height - this.dateRect.y - this.dateRect.image.height, this.dateRect.image.width, this.dateRect.image.height);
                break;
            case 3:
                GLES20.glUniform4f(this.program.uniformLocation(this.program.stageProgram, "uDateRect"), this.dateRect.x, this.program.height - this.dateRect.y - this.dateRect.image.height, this.dateRect.image.width, this.dateRect.image.height);
                break;
            default:
                GLES20.glUniform4f(this.program.uniformLocation(this.program.stageProgram, "uDateRect"), this.dateRect.x, this.program.height - this.dateRect.y - this.dateRect.image.height, this.dateRect.image.width, this.dateRect.image.height);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
