/*
 * Finishes a drag on the year pager. It converts the accumulated drag distances and the tracked
 * fling velocity to dp, zeroes the page offset and asks CalendarComposables.swipeDirection for a
 * step. When that step is nonzero, it switches to index plus step through handleYearDrag. Drag
 * state is shared with other handlers through the Ref.FloatRef offsets, the MutableFloatState page
 * offset and the VelocityTracker. Every path ends by zeroing both offsets and resetting the
 * tracker.
 */
package app.ui.calendar;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.ui.hapticfeedback.HapticFeedback;
import androidx.compose.ui.input.pointer.util.VelocityTracker;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.Velocity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

public final class FlingSettleAction implements Function0<Unit> {
    /**
     * A value of 0 passes true as swipeDirection's last argument; any other value passes false.
     */
    public final byte classId;
    public final Density $density;
    /**
     * Index current when this action was built; the target is computed from it, not read back from
     * the page state.
     */
    public final int $index;
    public final List $items;
    public final HapticFeedback $haptic;
    public final Ref.FloatRef $offsetX$delegate;
    public final Ref.FloatRef $offsetY$delegate;
    public final Function1 $onSwitch;
    public final MutableFloatState $pageOffset$delegate;
    public final MutableIntState $pageState$delegate;
    public final VelocityTracker $tracker;

    public FlingSettleAction(Density density, VelocityTracker velocityTracker, int index, Ref.FloatRef offsetX, Ref.FloatRef offsetY, MutableFloatState mutableFloatState, List list, HapticFeedback hapticFeedback, Function1 onSwitch, MutableIntState mutableIntState, byte classId) {
        this.classId = classId;
        this.$density = density;
        this.$tracker = velocityTracker;
        this.$index = index;
        this.$offsetX$delegate = offsetX;
        this.$offsetY$delegate = offsetY;
        this.$pageOffset$delegate = mutableFloatState;
        this.$items = list;
        this.$haptic = hapticFeedback;
        this.$onSwitch = onSwitch;
        this.$pageState$delegate = mutableIntState;
    }

    @Override
    public final Unit invoke() {
        int direction;
        byte classId = this.classId;
        Unit unit = Unit.INSTANCE;
        MutableFloatState mutableFloatState = this.$pageOffset$delegate;
        Ref.FloatRef offsetY = this.$offsetY$delegate;
        Ref.FloatRef offsetX = this.$offsetX$delegate;
        VelocityTracker velocityTracker = this.$tracker;
        Density density = this.$density;
        // The variants differ only in the last flag passed to swipeDirection.
        switch (classId) {
            case 0:
                // Pixel offsets become dp here, so swipeDirection receives density-independent
                // distances.
                float dragX = density.toDp_u2uoSUM_2(offsetX.element);
                float dragY = density.toDp_u2uoSUM_2(offsetY.element);
                // Velocity must be read before resetTracking below, which discards the samples it
                // is computed from.
                long velocity = velocityTracker.calculateVelocity_9UxMQ8M();
                // Dividing px per second by density gives dp per second; for example, 1500 px/s at
                // density 3.0 gives 500 dp/s.
                float velocityX = Velocity.getX_impl(velocity) / density.getDensity();
                float velocityY = Velocity.getY_impl(velocity) / density.getDensity();
                // The page offset is cleared before any switch, so it is zero whether or not the
                // page changes.
                mutableFloatState.setFloatValue(0.0f);
                direction = CalendarComposables.swipeDirection(dragX, dragY, velocityX, velocityY, true);
                // Zero means stay on the current page; for example, index 4 with a direction of -1
                // asks handleYearDrag for index 3.
                if (direction != 0) {
                    int index = this.$index;
                    CalendarComposables.handleYearDrag(this.$items, index, this.$haptic, this.$onSwitch, this.$pageState$delegate, index + direction);
                }
                // The reset runs on both outcomes, so leftover distance or velocity cannot leak
                // into the next gesture.
                offsetX.element = 0.0f;
                offsetY.element = 0.0f;
                velocityTracker.resetTracking();
                break;
            default:
                float horizontalDrag = density.toDp_u2uoSUM_2(offsetX.element);
                float verticalDrag = density.toDp_u2uoSUM_2(offsetY.element);
                long flingVelocity = velocityTracker.calculateVelocity_9UxMQ8M();
                float horizontalVelocity = Velocity.getX_impl(flingVelocity) / density.getDensity();
                float verticalVelocity = Velocity.getY_impl(flingVelocity) / density.getDensity();
                mutableFloatState.setFloatValue(0.0f);
                // Same steps as case 0, except that false is the last argument.
                direction = CalendarComposables.swipeDirection(horizontalDrag, verticalDrag, horizontalVelocity, verticalVelocity, false);
                if (direction != 0) {
                    int currentIndex = this.$index;
                    CalendarComposables.handleYearDrag(this.$items, currentIndex, this.$haptic, this.$onSwitch, this.$pageState$delegate, currentIndex + direction);
                }
                offsetX.element = 0.0f;
                offsetY.element = 0.0f;
                velocityTracker.resetTracking();
                break;
        }
        return unit;
    }
}
