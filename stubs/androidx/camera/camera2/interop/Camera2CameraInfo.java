/*
 * Stand-in for CameraX's camera2 interop (androidx.camera, not served here): the camera2 id and
 * characteristics behind a CameraX camera, read from the StandInCamera.
 */
package androidx.camera.camera2.interop;

import android.hardware.camera2.CameraCharacteristics;

import androidx.camera.core.CameraInfo;
import androidx.camera.core.StandInCamera;

public final class Camera2CameraInfo {
    private final StandInCamera camera;

    private Camera2CameraInfo(StandInCamera camera) {
        this.camera = camera;
    }

    public static Camera2CameraInfo from(CameraInfo cameraInfo) {
        return new Camera2CameraInfo((StandInCamera) cameraInfo);
    }

    public String getCameraId() {
        return camera.id;
    }

    public <T> T getCameraCharacteristic(CameraCharacteristics.Key<T> key) {
        return camera.characteristics.get(key);
    }
}
