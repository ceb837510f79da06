/*
 * One callback class shared by several call sites, with the behaviour picked by mode. Modes 0, 3
 * and any other value copy a numeric argument into zoomState, and mode 1 resets it to 0. Mode 2 is
 * a draw callback that limits the drawn content horizontally, using zoomState as a fraction of the
 * width. Every branch returns a.ic.af.a.
 */
package app.camera2;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.ui.graphics.ClipOp;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.graphics.drawscope.DrawContext;

import a.ic.af;
import app.ui.compose.UiHelpers;

public final class ZoomLambda implements a.xc.b {
    // Selects which of the merged callbacks this instance runs.
    public final byte mode;
    public final MutableFloatState zoomState;

    public ZoomLambda(MutableFloatState mutableFloatState, byte b) {
        this.mode = b;
        this.zoomState = mutableFloatState;
    }

    @Override // a.xc.b
    public final Object invoke(Object obj) {
        byte b = this.mode;
        af unit = af.a;
        MutableFloatState mutableFloatState = this.zoomState;
        switch (b) {
            case 0:
                // The argument must be a Number; anything else throws ClassCastException.
                float floatValue = ((Number) obj).floatValue();
                mutableFloatState.setFloatValue(floatValue);
                return unit;
            case 1:
                mutableFloatState.setFloatValue(0.0f);
                return unit;
            case 2:
                // Clips the content to the current fraction of the width.
                ContentDrawScope contentDrawScope = (ContentDrawScope) obj;
                // Compose packs a Size into a long with the width's float bits in the high 32 bits
                // and the height's in the low 32. The next two lines unpack them.
                long size = contentDrawScope.getSize_NH_jbRc();
                // Example: a 400-pixel-wide area with the state at 0.25 is clipped to 100 pixels
                // wide at full height. A state above 1 makes the clip wider than the area.
                float width = Float.intBitsToFloat((int) (size >> 32)) * mutableFloatState.getFloatValue();
                float height = Float.intBitsToFloat((int) (size & 4294967295L));
                int clipOp = ClipOp.Companion.getIntersect_rtfAjoo();
                DrawContext drawContext = contentDrawScope.getDrawContext();
                long previousSize = drawContext.getSize_NH_jbRc();
                // This save pairs with the finally block, which hands previousSize to
                // UiHelpers.restoreAndSetSize whether or not drawContent throws.
                drawContext.getCanvas().save();
                try {
                    drawContext.getTransform().clipRect_N_I0leg(0.0f, 0.0f, width, height, clipOp);
                    contentDrawScope.drawContent();
                    return unit;
                } finally {
                    UiHelpers.restoreAndSetSize(drawContext, previousSize);
                }
            case 3:
                float floatValue2 = ((Number) obj).floatValue();
                mutableFloatState.setFloatValue(floatValue2);
                return unit;
            default:
                float floatValue3 = ((Number) obj).floatValue();
                mutableFloatState.setFloatValue(floatValue3);
                return unit;
        }
    }
}
