/*
 * Zero-argument supplier whose variant picks what it reads. Variant 0 returns the current float of
 * a MutableFloatState, and any other value returns FinalRenderTask.isStale for a
 * PreviewController.
 */
package app.video.capture;

import androidx.compose.runtime.MutableFloatState;

import com.pelvavan.app.data.PreviewController;
import com.pelvavan.app.data.PreviewController.FinalRenderTask;

import kotlin.jvm.functions.Function0;

public final class ValueSupplierAction implements Function0 {
    public final byte variant;
    public final Object source;

    /**
     * The source must match the type its variant expects, or invoke throws ClassCastException.
     */
    public ValueSupplierAction(Object obj, byte b) {
        this.variant = b;
        this.source = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return ((MutableFloatState) this.source).getFloatValue();
            default:
                return FinalRenderTask.isStale((PreviewController) this.source);
        }
    }
}
