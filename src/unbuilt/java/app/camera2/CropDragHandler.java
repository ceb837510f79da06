/*
 * Turns a pointer Offset into a slider value and hands it to the callback currently held in
 * onValueChange. The y coordinate comes from the low 32 bits of the packed Offset and the height
 * from the low 32 bits of the packed pointer-area size. The fraction y over height is measured
 * down from maxValue, so the top edge gives maxValue and the bottom edge gives minValue. Both
 * variants compute the same thing.
 */
package app.camera2;

import androidx.compose.runtime.State;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.pointer.PointerInputScope;

public final class CropDragHandler implements a.xc.b {
    public final byte variant;
    public final float maxValue;
    public final PointerInputScope pointerScope;
    public final float minValue;
    /**
     * A State holding the callback; reading getValue on each event picks up the latest callback
     * without rebuilding this handler.
     */
    public final State onValueChange;

    public CropDragHandler(float maxValue, PointerInputScope pointerScope, float minValue, State onValueChange,
            byte variant) {
        this.variant = variant;
        this.maxValue = maxValue;
        this.pointerScope = pointerScope;
        this.minValue = minValue;
        this.onValueChange = onValueChange;
    }

    @Override
    public final Object invoke(Object o) {
        Offset offset = (Offset) o;
        // Maps the vertical pointer position to a value between min and max, rounded to one decimal
        switch (variant) {
            // With minValue 0, maxValue 2, height 200 and y 50: 2 - 2 * 50/200 = 1.5, times 10 is
            // 15, rint gives 15, and dividing by 10 gives 1.5; a raw 1.47 also becomes 1.5.
            case 0:
                {
                    ((a.xc.b) onValueChange.getValue())
                            .invoke(a.ga.f8.c((float) Math.rint((maxValue - (maxValue - minValue)
                            * (a.ga.f8.c(Float.intBitsToFloat((int) (offset.unbox_impl() & 0xffffffffL)), 0.0F,
                            (int) (pointerScope.getSize_YbymL2g() & 0xffffffffL))
                            / (int) (pointerScope.getSize_YbymL2g() & 0xffffffffL)))
                            * 10.0F) / 10.0F, minValue, maxValue));
                    return a.ic.af.a;
                }
            default:
                {
                    ((a.xc.b) onValueChange.getValue())
                            .invoke(a.ga.f8.c((float) Math.rint((maxValue - (maxValue - minValue)
                            * (a.ga.f8.c(Float.intBitsToFloat((int) (offset.unbox_impl() & 0xffffffffL)), 0.0F,
                            (int) (pointerScope.getSize_YbymL2g() & 0xffffffffL))
                            / (int) (pointerScope.getSize_YbymL2g() & 0xffffffffL)))
                            * 10.0F) / 10.0F, minValue, maxValue));
                    return a.ic.af.a;
                }
        }
    }
}
