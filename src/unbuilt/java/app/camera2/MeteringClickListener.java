/*
 * Handles a click on the preview by starting a metering action at the last stored touch point, or
 * at the view centre when no point is stored. The touch coordinates come from two shared holders
 * written elsewhere. The click is ignored while a capture runs, and the coordinates are dropped
 * without use when a tap is already pending.
 */
package app.camera2;

import android.view.View;

import androidx.compose.runtime.State;

import java.util.concurrent.atomic.AtomicReference;

public final class MeteringClickListener implements View.OnClickListener {
    public final AtomicReference $pendingTap;
    public final State $state;
    public final a.yc.aj $touchX;
    public final a.yc.aj $touchY;
    public final State $uiDisabled;
    public final a.br.j $view;

    public MeteringClickListener(AtomicReference atomicReference, a.yc.aj resultHolder, a.yc.aj resultHolder2, a.br.j captureController, State state, State state2) {
        this.$pendingTap = atomicReference;
        this.$touchX = resultHolder;
        this.$touchY = resultHolder2;
        this.$view = captureController;
        this.$uiDisabled = state;
        this.$state = state2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // During capture the click returns early and leaves the stored point for a later click.
        if (CameraScreenKt.isCapturing(this.$uiDisabled)) {
            return;
        }
        // When a tap is pending, this click's point is cleared so it cannot be reused by a later
        // click.
        if (this.$pendingTap.get() != null) {
            this.$touchX.a = null;
            this.$touchY.a = null;
            return;
        }
        a.br.j captureController = this.$view;
        a.aj.bt meteringPointFactory = captureController.getMeteringPointFactory();
        Float f = (Float) this.$touchX.a;
        // A missing X falls back to half the width; for example, a 1080 by 1920 view with nothing
        // stored meters at (540, 960).
        if (f == null) {
            f = Float.valueOf(captureController.getWidth() / 2.0f);
        }
        float floatValue = f.floatValue();
        Float f2 = (Float) this.$touchY.a;
        if (f2 == null) {
            f2 = Float.valueOf(captureController.getHeight() / 2.0f);
        }
        a.aj.bs meteringPoint = meteringPointFactory.a(floatValue, f2.floatValue());
        // The holders are cleared before the camera lookup, so the point is used at most once even
        // when no camera is available.
        this.$touchX.a = null;
        this.$touchY.a = null;
        a.aj.l value = (a.aj.l) this.$state.getValue();
        a.ap.ac cameraControl = value != null ? value.a() : null;
        // Without camera state the metering point is built, but no action is started.
        if (cameraControl != null) {
            a.aj.ai_2 actionBuilder = new a.aj.ai_2(meteringPoint);
            actionBuilder.a_5 = 3000L;
            cameraControl.o(new a.aj.ai_2(actionBuilder));
        }
    }
}
