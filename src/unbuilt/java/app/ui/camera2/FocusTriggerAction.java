/*
 * Starts tap-to-focus on the camera preview from an x, y position and a long-press flag. Focus
 * starts only when the screen is ready, not busy, and the view model has no pending capture. The
 * point is clamped into the view's bounds and tagged with a new sequence number. A FocusIndicator
 * is published at once, and focus and metering are requested from the current camera control. When
 * that request exists, a FutureResultUpdater is registered on the given executor to update the
 * indicator state once the request completes.
 */
package app.ui.camera2;

import app.control.CameraControl;
import app.async2.ExportRequest;
import app.core.Unit;
import app.focus.CameraHolder;
import app.focus.DelayedRunnable;
import app.focus.MeteringPoint;
import app.functions.ComposeFunction3;
import app.preview.PreviewSurface;
import app.runtime.FilterCopyScreen;
import app.runtime.FunctionReference;
import app.util.MathUtils;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import java.util.concurrent.Executor;

public final class FocusTriggerAction extends FunctionReference implements ComposeFunction3 {
	public final PreviewSurface previewView;
	public final MutableState ready;
	public final CameraSettings viewModel;
	public final MutableState cameraControl;
	public final MutableState focusState;
	public final Executor executor;
	public final MutableState focusSequence;
	public final State busy;

	public FocusTriggerAction(CameraSettings viewModel, PreviewSurface previewView, Executor executor, MutableState ready, State busy, MutableState focusSequence, MutableState focusState, MutableState cameraControl) {
		super(3, FilterCopyScreen.class, "triggerFocusAt", "CameraScreen$triggerFocusAt(Lcom/pelvavan/app/ui/camera/CameraRollViewModel;Landroidx/camera/view/PreviewView;Ljava/util/concurrent/Executor;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/State;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;FFZ)V", 0);
		this.viewModel = viewModel;
		this.previewView = previewView;
		this.executor = executor;
		this.ready = ready;
		this.busy = busy;
		this.focusSequence = focusSequence;
		this.focusState = focusState;
		this.cameraControl = cameraControl;
	}

	@Override
	public final Object invoke(Object p1, Object p2, Object p3) {
		float x = ((Number) p1).floatValue();
		float y = ((Number) p2).floatValue();
		boolean longPress = (Boolean) p3;
		if (((Boolean) this.ready.getValue()) && !((Boolean) this.busy.getValue()) && this.viewModel.getPendingCapture() == null) {
			PreviewSurface view = this.previewView;
			float width = (float) view.getWidth();
			float height = (float) view.getHeight();
			// A view with zero or negative size has no valid range to clamp into, so nothing
			// happens.
			if (!(width <= 0.0F) && !(height <= 0.0F)) {
				// With a width of 1080, x = -20 becomes 0 and x = 1200 becomes 1080.
				float safeX = MathUtils.clamp(x, 0.0F, width);
				float safeY = MathUtils.clamp(y, 0.0F, height);
				MutableState sequence = this.focusSequence;
				// The counter is incremented and then read back, so 4 becomes 5. That id goes both
				// into the indicator and into the updater.
				sequence.setValue(((Number) sequence.getValue()).longValue() + 1L);
				long focusId = ((Number) sequence.getValue()).longValue();
				MutableState indicator = this.focusState;
				indicator.setValue(new FocusIndicator(longPress, safeX, safeY, focusId));
				if (longPress) {
					// Only a long press triggers haptic feedback.
					view.performHapticFeedback(0);
				}

				MeteringPoint point = view.getMeteringPointFactory().createPoint(safeX, safeY);
				DelayedRunnable action = new DelayedRunnable(point, 0);
				// A long press keeps the focus locked; a tap lets it reset after three seconds.
				action.execute = longPress ? 0L : 3000L;
				CameraHolder holder = (CameraHolder) this.cameraControl.getValue();
				ExportRequest request;
				CameraControl control;
				// If no camera is bound, or it has no control, no request is made and no listener
				// is attached, but the indicator published above stays in place.
				if (holder != null && (control = holder.getCameraControl()) != null) {
					request = control.startFocusAndMetering(new DelayedRunnable(action));
				} else {
					request = null;
				}

				if (request != null) {
					FutureResultUpdater updater = new FutureResultUpdater(longPress, focusId, request, indicator);
					request.addListener(this.executor, updater);
				}
			}
		}

		return Unit.value;
	}
}
