/*
 * Installs a long-press-then-drag detector on a pointer input scope and wires its phases to
 * handlers built from the captured state. The start handler gets the offsets, threshold, size,
 * start, delta and dragging holders. The end and cancel handlers share the dragging and pressed
 * holders. The drag handler gets the density, the delta and start values, offsetX and progress.
 */
package app.camera2;

import androidx.compose.foundation.gestures.DragGestureDetectorKt;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputScope;
import androidx.compose.ui.unit.Density;

import app.ui3.ClickAction2;
import app.ui3.OnboardingSheetContent;
import app.ui3.StudioScreenLambda;

/**
 * 长按后拖动的手势处理。字段是 State holder，不是 snapshot 值。
 */
public final class DragGestureHandler implements PointerInputEventHandler {
   public final State offsetX;
   public final State offsetY;
   public final State thresholdState;
   public final State sizeState;
   public final MutableFloatState startX;
   public final MutableFloatState startY;
   public final MutableFloatState deltaX;
   public final MutableFloatState deltaY;
   public final MutableState dragging;
   public final MutableState pressed;
   public final Density density;
   public final State progress;

   public DragGestureHandler(State offsetX, State offsetY, State thresholdState, State sizeState, MutableFloatState startX, MutableFloatState startY, MutableFloatState deltaX, MutableFloatState deltaY, MutableState dragging, MutableState pressed, Density density, State progress) {
      this.offsetX = offsetX;
      this.offsetY = offsetY;
      this.thresholdState = thresholdState;
      this.sizeState = sizeState;
      this.startX = startX;
      this.startY = startY;
      this.deltaX = deltaX;
      this.deltaY = deltaY;
      this.dragging = dragging;
      this.pressed = pressed;
      this.density = density;
      this.progress = progress;
   }

   @Override
   public final Object invoke(PointerInputScope scope, a.mc.c continuation) {
      // Argument order matters, because the library takes onDragStart, onDragEnd, onDragCancel and
      // then onDrag. The two ClickAction2 instances, kinds 12 and 13, therefore handle end and
      // cancel respectively.
      Object result = DragGestureDetectorKt.detectDragGesturesAfterLongPress(scope, new StudioScreenLambda(this.offsetX, this.offsetY, this.thresholdState, this.sizeState, this.startX, this.startY, this.deltaX, this.deltaY, this.dragging), new ClickAction2(this.dragging, this.pressed, (byte)12), new ClickAction2(this.dragging, this.pressed, (byte)13), new OnboardingSheetContent(this.density, this.dragging, this.deltaY, this.startX, this.startY, this.deltaX, this.offsetX, this.progress, (byte)2), continuation);
      // If the detector suspends, its suspension marker is returned as it is so the coroutine
      // resumes this call later; otherwise a.ic.af.a is returned.
      return result == a.nc.a_2.COROUTINE_SUSPENDED ? result : a.ic.af.a;
   }
}
