/*
 * Handles pointer drags for two controls, chosen by constructor. Variant 0 maps the position of a
 * pointer change onto a value between min and max, rounded to one decimal, the same way as
 * CropDragHandler but from a PointerInputChange. Variant 1 edits a NormalizedCrop held in
 * cropState. It divides the pixel drag by the frame width and height so the drag becomes a
 * fraction of the frame, and the handle index in handleState decides whether the whole rectangle
 * moves or one corner is dragged. Both variants consume the change first and then write their
 * result through a state.
 */
package app.camera2;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.pointer.PointerInputChange;
import androidx.compose.ui.input.pointer.PointerInputScope;

import com.pelvavan.filtercore.NormalizedCrop;

public final class CropGestureHandler implements a.xc.d {
    public final byte variant;
    /**
     * Frame width in pixels in variant 1, maximum value in variant 0; minOrHeight likewise holds
     * the frame height or the minimum.
     */
    public final float maxOrWidth;
    public final float minOrHeight;
    /**
     * cropState in variant 1; in variant 0, the PointerInputScope that supplies the area size.
     */
    public final Object target;
    /**
     * Handle index in variant 1, value callback in variant 0.
     */
    public final State state;

    public CropGestureHandler(float width, float height, MutableState cropState, MutableState handleState) {
        variant = 1;
        maxOrWidth = width;
        minOrHeight = height;
        target = cropState;
        state = handleState;
    }

    public CropGestureHandler(float max, PointerInputScope scope, float min, State onValueChange) {
        variant = 0;
        maxOrWidth = max;
        target = scope;
        minOrHeight = min;
        state = onValueChange;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (variant) {
            case 0:
                {
                    float max = maxOrWidth;
                    float min = minOrHeight;
                    PointerInputScope scope = (PointerInputScope) target;
                    PointerInputChange change = (PointerInputChange) o;
                    // Consuming the change marks it as handled, so other pointer handlers see it
                    // as already consumed.
                    change.consume();
                    ((a.xc.b) state.getValue())
                            .invoke(a.ga.f8.c((float) Math.rint((max - (max - min)
                            * (a.ga.f8.c(Float.intBitsToFloat((int) (change.getPosition_F1C5BW0() & 0xffffffffL)), 0.0F,
                            (int) (scope.getSize_YbymL2g() & 0xffffffffL))
                            / (int) (0xffffffffL & scope.getSize_YbymL2g()))) * 10.0F) / 10.0F, min, max));
                    return a.ic.af.a;
                }
            default:
                {
                    MutableState cropState = (MutableState) target;
                    PointerInputChange change = (PointerInputChange) o;
                    Offset dragAmount = (Offset) o1;
                    change.consume();
                    // x sits in the high 32 bits of the packed Offset and y in the low 32 bits;
                    // for example, a 30-pixel drag across a 300-pixel-wide frame gives dx 0.1.
                    float dx = Float.intBitsToFloat((int) (dragAmount.unbox_impl() >> 32)) / maxOrWidth;
                    float dy = Float.intBitsToFloat((int) (0xffffffffL & dragAmount.unbox_impl())) / minOrHeight;
                    NormalizedCrop value = (NormalizedCrop) cropState.getValue();
                    NormalizedCrop crop;
                    // A negative handle index moves the whole rectangle; 0..3 drag a corner
                    // (even indices sit on the left edge, indices below 2 on the top edge)
                    if (((Number) state.getValue()).intValue() < 0) {
                        // x is passed with bounds 0 and 1 - width, and y with 0 and 1 - height, so
                        // the moved rectangle fits inside the frame at its current size; width and
                        // height are copied unchanged.
                        crop = NormalizedCrop.copyDefault(value, a.ga.f8.c(value.x + dx, 0.0F, 1.0F - value.width),
                                a.ga.f8.c(value.y + dy, 0.0F, 1.0F - value.height), 12);
                    } else {
                        float width = value.width;
                        float top = value.y;
                        float left = value.x;
                        float height = value.height;
                        // The minimum edge length is 5% of the frame, or the current size when the
                        // crop is already smaller than that.
                        float minWidth = Math.min(0.05F, width);
                        float minHeight = Math.min(0.05F, height);
                        float newLeft;
                        if (((Number) state.getValue()).intValue() % 2 == 0) {
                            // Bound for the left edge: with x 0.2 and width 0.5 the limit is 0.2 +
                            // 0.5 - 0.05 = 0.65, which keeps the left edge at least minWidth short
                            // of the right edge; a negative limit is raised to 0.
                            float limit = left + width - minWidth;
                            newLeft = a.ga.f8.c(left + dx, 0.0F, limit < 0.0F ? 0.0F : limit);
                        } else {
                            newLeft = left;
                        }
                        float newTop;
                        if (((Number) state.getValue()).intValue() < 2) {
                            float limit = top + height - minHeight;
                            newTop = a.ga.f8.c(top + dy, 0.0F, limit < 0.0F ? 0.0F : limit);
                        } else {
                            newTop = top;
                        }
                        float newRight;
                        if (((Number) state.getValue()).intValue() % 2 == 1) {
                            // The right edge moves only for odd handles; its lower bound, left +
                            // minWidth capped at 1, keeps it from passing the left edge, for
                            // example 0.2 + 0.05 = 0.25.
                            float limit = left + minWidth;
                            newRight = a.ga.f8.c(width + left + dx, limit > 1.0F ? 1.0F : limit, 1.0F);
                        } else {
                            newRight = left + width;
                        }
                        float newBottom;
                        // The bottom edge moves only for handles 2 and 3, with a lower bound of
                        // top + minHeight capped at 1.
                        if (((Number) state.getValue()).intValue() >= 2) {
                            float limit = top + minHeight;
                            newBottom = a.ga.f8.c(height + top + dy, limit > 1.0F ? 1.0F : limit, 1.0F);
                        } else {
                            newBottom = top + height;
                        }
                        // The rectangle is rebuilt from its four edges, so width and height are
                        // recomputed from the new right and bottom.
                        crop = new NormalizedCrop(newLeft, newTop, newRight - newLeft, newBottom - newTop);
                    }
                    // Writing a new NormalizedCrop into the MutableState makes composables that
                    // read it recompose.
                    cropState.setValue(crop);
                    return a.ic.af.a;
                }
        }
    }
}
