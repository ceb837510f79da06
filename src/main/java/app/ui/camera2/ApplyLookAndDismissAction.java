/*
 * Zero-argument callback that first passes the stored CameraLook to onLookSelected and only then
 * runs onDone, so onDone always runs after the look has been handed over. An exception from the
 * first call skips the second.
 */
package app.ui.camera2;

import com.pelvavan.app.ui.camera.CameraLook;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ApplyLookAndDismissAction implements Function0 {
    public final Function1 onLookSelected;
    public final CameraLook look;
    public final Function0 onDone;

    public ApplyLookAndDismissAction(Function1 onLookSelected, CameraLook cameraLook, Function0 onDone) {
        this.onLookSelected = onLookSelected;
        this.look = cameraLook;
        this.onDone = onDone;
    }

    @Override
    public Object invoke() {
        this.onLookSelected.invoke(this.look);
        this.onDone.invoke();
        return Unit.INSTANCE;
    }
}
