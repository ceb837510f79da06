/*
 * Clears drag bookkeeping when called with a pointer Offset. Both accumulated coordinates held in
 * shared Ref.FloatRef cells are set to zero, and the VelocityTracker drops its samples. As a
 * result, the next gesture starts with no carried-over distance or velocity.
 */
package app.ui.calendar;

import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.pointer.util.VelocityTracker;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

public final class DragResetHandler implements Function1<Offset, Unit> {
    /**
     * Both branches run the same three steps, so every classId value gives the same result.
     */
    public final byte classId;
    /**
     * Writes to element are seen by any other code holding the same FloatRef, which is how the
     * reset reaches the drag logic.
     */
    public final Ref.FloatRef $lastX$delegate;
    public final Ref.FloatRef $lastY$delegate;
    public final VelocityTracker $tracker;

    public DragResetHandler(Ref.FloatRef lastX, Ref.FloatRef lastY, VelocityTracker velocityTracker, byte classId) {
        this.classId = classId;
        this.$lastX$delegate = lastX;
        this.$lastY$delegate = lastY;
        this.$tracker = velocityTracker;
    }

    @Override
    public final Unit invoke(Offset it) {
        byte classId = this.classId;
        Unit unit = Unit.INSTANCE;
        VelocityTracker velocityTracker = this.$tracker;
        Ref.FloatRef lastY = this.$lastY$delegate;
        Ref.FloatRef lastX = this.$lastX$delegate;
        // Both variants reset the accumulated drag and the velocity tracking.
        switch (classId) {
            case 0:
                lastX.element = 0.0f;
                lastY.element = 0.0f;
                velocityTracker.resetTracking();
                return unit;
            default:
                lastX.element = 0.0f;
                lastY.element = 0.0f;
                velocityTracker.resetTracking();
                return unit;
        }
    }
}
