/*
 * Click action that passes the whole CameraLook to onLook and then calls afterSelect, so
 * afterSelect runs only after the selection callback returns. An exception in onLook skips
 * afterSelect.
 */
package app.camera2;

import com.pelvavan.app.ui.camera.CameraLook;

import kotlin.jvm.functions.Function0;

import app.callbacks.ValueCallback;
import app.core.UnitValue;

public final class LookSelectAction implements Function0 {
    public final ValueCallback onLook;
    public final CameraLook $look;
    public final Function0 afterSelect;

    public LookSelectAction(ValueCallback onLook, CameraLook cameraLook, Function0 function0) {
        this.onLook = onLook;
        this.$look = cameraLook;
        this.afterSelect = function0;
    }

    private final Object run() {
        this.onLook.invoke(this.$look);
        this.afterSelect.invoke();
        return UnitValue.INSTANCE;
    }

    @Override
    public Object invoke() {
        return run();
    }
}
