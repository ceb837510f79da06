/*
 * Zero-argument callback that reads the id of its stored CameraLook when it runs, not at
 * construction, and passes that string to onIdSelected, returning Unit.
 */
package app.ui.camera2;

import com.pelvavan.app.ui.camera.CameraLook;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class LookIdCallbackAction implements Function0 {
    public final Function1 onIdSelected;
    public final CameraLook look;

    public LookIdCallbackAction(Function1 onIdSelected, CameraLook cameraLook) {
        this.onIdSelected = onIdSelected;
        this.look = cameraLook;
    }

    @Override
    public Object invoke() {
        String id = this.look.id;
        this.onIdSelected.invoke(id);
        return Unit.INSTANCE;
    }
}
