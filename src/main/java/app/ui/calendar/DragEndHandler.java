/*
 * Runs when a drag gesture is cancelled; DragGestureHandler passes it in the detector's cancel
 * slot. It returns the shared drag state to rest, so the next gesture starts from zero.
 */
package app.ui.calendar;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.ui.input.pointer.util.VelocityTracker;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

public final class DragEndHandler implements Function0 {
    public final byte variant;
    public final Ref.FloatRef dragX;
    public final Ref.FloatRef dragY;
    public final VelocityTracker velocityTracker;
    public final MutableFloatState dragOffset;

    public DragEndHandler(Ref.FloatRef dragX, Ref.FloatRef dragY, VelocityTracker velocityTracker, MutableFloatState dragOffset, byte variant) {
        this.variant = variant;
        this.dragX = dragX;
        this.dragY = dragY;
        this.velocityTracker = velocityTracker;
        this.dragOffset = dragOffset;
    }

    @Override
    public final Object invoke() {
        byte b = this.variant;
        Unit unit = Unit.INSTANCE;
        MutableFloatState mutableFloatState = this.dragOffset;
        VelocityTracker velocityTracker = this.velocityTracker;
        Ref.FloatRef floatRef = this.dragY;
        Ref.FloatRef floatRef2 = this.dragX;
        // Both variants do the same work. The byte only mirrors which detector created this
        // handler: 0 for the horizontal one, 1 for the free one.
        switch (b) {
            case 0:
                // Clearing the offset, both accumulators and the tracker matters because the
                // start, end and per-move callbacks of the same detector hold these very
                // instances.
                mutableFloatState.setFloatValue(0.0f);
                floatRef2.element = 0.0f;
                floatRef.element = 0.0f;
                velocityTracker.resetTracking();
                break;
            default:
                mutableFloatState.setFloatValue(0.0f);
                floatRef2.element = 0.0f;
                floatRef.element = 0.0f;
                velocityTracker.resetTracking();
                break;
        }
        return unit;
    }
}
