/*
 * Coroutine body with two modes that sends the value held in zoomRatio through the a() object of
 * the a.aj.l stored in zoomState. invoke builds a fresh instance through create, keeping the mode,
 * and runs invokeSuspend on it. invokeSuspend reads the current state, bounds the value and makes
 * one call before finishing. Both modes do nothing when zoomState is empty or a needed value is
 * absent, and mode 1 also does nothing when its step is not positive.
 */
package app.camera2;

import app.util.f8;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;

public final class ZoomSyncCoroutine extends a.oc.i implements a.xc.d {
    // 0 pushes the zoom ratio to the camera, otherwise the exposure value.
    public final byte mode;
    public final MutableFloatState zoomRatio;
    public final MutableState zoomState;

    public ZoomSyncCoroutine(MutableState state, MutableFloatState mutableFloatState, a.mc.c continuation, byte b) {
        // Arity 2 matches invoke, which takes a scope and a continuation.
        super(2, continuation);
        this.mode = b;
        this.zoomState = state;
        this.zoomRatio = mutableFloatState;
    }

    @Override // a.oc.i
    public final a.mc.c create(Object obj, a.mc.c continuation) {
        // Both branches build the same new instance with the given continuation; the switch only
        // carries the mode across.
        switch (this.mode) {
            case 0:
                return new ZoomSyncCoroutine(this.zoomState, this.zoomRatio, continuation, (byte) 0);
            default:
                return new ZoomSyncCoroutine(this.zoomState, this.zoomRatio, continuation, (byte) 1);
        }
    }

    @Override // a.xc.d
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                return ((ZoomSyncCoroutine) create((a.md.aa) obj, (a.mc.c) obj2)).invokeSuspend(a.ic.af.a);
            default:
                return ((ZoomSyncCoroutine) create((a.md.aa) obj, (a.mc.c) obj2)).invokeSuspend(a.ic.af.a);
        }
    }

    @Override // a.oc.i
    public final Object invokeSuspend(Object obj) {
        a.ap.ac cameraControl;
        switch (this.mode) {
            case 0:
                a.ic.a_2.e(obj);
                a.aj.l cameraUiState = (a.aj.l) this.zoomState.getValue();
                if (cameraUiState != null) {
                    a.u.ax zoomState = (a.u.ax) cameraUiState.b().as().getValue();
                    if (zoomState != null) {
                        MutableFloatState mutableFloatState = this.zoomRatio;
                        float floatValue = mutableFloatState.getFloatValue();
                        float b = zoomState.b();
                        float a2 = zoomState.a();
                        // Same bounding as ZoomScaleListener.onScale. A non-finite first bound
                        // becomes 1, a non-finite or smaller second bound becomes the first, a
                        // non-finite value becomes 1, and then f8.c is applied.
                        if (!(Math.abs(b) <= Float.MAX_VALUE)) {
                            b = 1.0f;
                        }
                        if (!(Math.abs(a2) <= Float.MAX_VALUE) || a2 < b) {
                            a2 = b;
                        }
                        if (!(Math.abs(floatValue) <= Float.MAX_VALUE)) {
                            floatValue = 1.0f;
                        }
                        float c = f8.c(floatValue, b, a2);
                        // The result is written back to zoomRatio before it is sent, so the shared
                        // state holds exactly the value passed to e.
                        mutableFloatState.setFloatValue(c);
                        cameraUiState.a().e(c);
                    }
                }
                return a.ic.af.a;
            default:
                a.ic.a_2.e(obj);
                a.aj.l cameraUiState2 = (a.aj.l) this.zoomState.getValue();
                if (cameraUiState2 != null) {
                    float floatValue2 = cameraUiState2.b().r().b().floatValue();
                    // A step of zero, below zero or NaN skips the call, which also avoids dividing
                    // by zero.
                    if (floatValue2 > 0.0f) {
                        cameraControl = cameraUiState2.a();
                        // Math.rint rounds to the nearest integer, sending halves to the even one.
                        // For example, 1.0 over a step of 0.5 gives index 2; 0.75 over 0.5 is 1.5
                        // and rounds to 2; 1.25 over 0.5 is 2.5 and also rounds to 2.
                        int rint = (int) ((float) Math.rint(this.zoomRatio.getFloatValue() / floatValue2));
                        Comparable lower = cameraUiState2.b().r().a().getLower();
                        lower.getClass();
                        int intValue = ((Number) lower).intValue();
                        Comparable upper = cameraUiState2.b().r().a().getUpper();
                        upper.getClass();
                        int intValue2 = ((Number) upper).intValue();
                        // The index and the lower and upper ends of the range from r().a() go to
                        // f8.d, and its result is passed to j.
                        int d = f8.d(rint, intValue, intValue2);
                        cameraControl.j(d);
                    }
                }
                return a.ic.af.a;
        }
    }
}
