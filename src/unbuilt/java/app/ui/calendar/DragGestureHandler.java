/*
 * Installs a pointer-input handler that turns drags on the calendar into updates of a shared
 * offset and hands the end of the drag to FlingSettleAction. Variant 0 listens only for horizontal
 * drags; any other variant listens for drags in every direction. Both build the same four
 * callbacks, and these share two float accumulators and one VelocityTracker, created fresh each
 * time invoke runs. The items, haptics, selection callback and selected-index state go through to
 * the end handler.
 */
package app.ui.calendar;

import app.ui.lambda.ComposeLambda;
import app.video.capture.VideoCaptureLambda;

import androidx.compose.foundation.gestures.DragGestureDetectorKt;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.ui.hapticfeedback.HapticFeedback;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputScope;
import androidx.compose.ui.input.pointer.util.VelocityTracker;
import androidx.compose.ui.unit.Density;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

public final class DragGestureHandler implements PointerInputEventHandler {
    public final byte variant;
    public final Density density;
    public final int currentIndex;
    public final MutableFloatState dragOffset;
    public final List items;
    public final HapticFeedback haptics;
    public final Function1 onSelect;
    public final MutableIntState selectedIndex;
    public final boolean dragFlag;

    public DragGestureHandler(Density density, int currentIndex, MutableFloatState dragOffset, List items, HapticFeedback haptics, Function1 onSelect, MutableIntState selectedIndex, boolean dragFlag, byte variant) {
        this.variant = variant;
        this.density = density;
        this.currentIndex = currentIndex;
        this.dragOffset = dragOffset;
        this.items = items;
        this.haptics = haptics;
        this.onSelect = onSelect;
        this.selectedIndex = selectedIndex;
        this.dragFlag = dragFlag;
    }

    @Override
    public final Object invoke(PointerInputScope pointerInputScope, Continuation continuation) {
        byte b = this.variant;
        Unit unit = Unit.INSTANCE;
        Density density = this.density;
        MutableFloatState mutableFloatState = this.dragOffset;
        int i = this.currentIndex;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (b) {
            case 0:
                PointerInputScope pointerInputScope2 = pointerInputScope;
                // Creating new accumulators and a new tracker on each invoke keeps one
                // pointerInput session's state out of the next. The four callbacks below all close
                // over these same three objects, so each sees the others' updates.
                Ref.FloatRef floatRef = new Ref.FloatRef();
                Ref.FloatRef floatRef2 = new Ref.FloatRef();
                VelocityTracker velocityTracker = new VelocityTracker();
                // The arguments follow the detector's order: the start handler, the end handler
                // (FlingSettleAction), the cancel handler (DragEndHandler), then the per-move
                // handler.
                Object objDetectHorizontalDragGestures = DragGestureDetectorKt.detectHorizontalDragGestures(pointerInputScope2, new DragResetHandler(floatRef, floatRef2, velocityTracker, (byte) 0), new FlingSettleAction(density, velocityTracker, i, floatRef, floatRef2, mutableFloatState, this.items, this.haptics, this.onSelect, this.selectedIndex, (byte) 0), new DragEndHandler(floatRef, floatRef2, velocityTracker, mutableFloatState, (byte) 0), new VideoCaptureLambda(velocityTracker, floatRef, this.dragFlag, density, mutableFloatState), continuation);
                // When the detector suspends, it returns COROUTINE_SUSPENDED, and this must be
                // passed up unchanged so the coroutine machinery resumes the call later. Any other
                // result means the gesture loop finished, and Unit is returned.
                return objDetectHorizontalDragGestures == coroutineSingletons ? objDetectHorizontalDragGestures : unit;
            default:
                PointerInputScope pointerInputScope3 = pointerInputScope;
                Ref.FloatRef floatRef3 = new Ref.FloatRef();
                Ref.FloatRef floatRef4 = new Ref.FloatRef();
                VelocityTracker velocityTracker2 = new VelocityTracker();
                // The wiring is the same for free dragging, except that the per-move handler is a
                // ComposeLambda, and it also receives the second accumulator, which the horizontal
                // move handler does not get.
                Object objDetectDragGestures = DragGestureDetectorKt.detectDragGestures(pointerInputScope3, new DragResetHandler(floatRef3, floatRef4, velocityTracker2, (byte) 1), new FlingSettleAction(density, velocityTracker2, i, floatRef3, floatRef4, mutableFloatState, this.items, this.haptics, this.onSelect, this.selectedIndex, (byte) 1), new DragEndHandler(floatRef3, floatRef4, velocityTracker2, mutableFloatState, (byte) 1), new ComposeLambda((byte) 1, velocityTracker2, floatRef3, floatRef4, density, mutableFloatState, this.dragFlag), continuation);
                return objDetectDragGestures == coroutineSingletons ? objDetectDragGestures : unit;
        }
    }
}
