/*
 * Click action that passes the look's id string to onId and returns Unit. It reads the id when
 * invoked, not when constructed.
 */
package app.camera2;

import com.pelvavan.app.ui.camera.CameraLook;

import kotlin.jvm.functions.Function0;

import app.callbacks.ValueCallback;
import app.core.UnitValue;

public final class LookIdAction implements Function0 {
    public final ValueCallback onId;
    public final CameraLook $look;

    public LookIdAction(ValueCallback onId, CameraLook cameraLook) {
        this.onId = onId;
        this.$look = cameraLook;
    }

    private final Object run() {
        String str = this.$look.id;
        this.onId.invoke(str);
        return UnitValue.INSTANCE;
    }

    @Override
    public Object invoke() {
        return run();
    }
}
