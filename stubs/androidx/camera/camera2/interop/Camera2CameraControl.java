/*
 * Stand-in for CameraX's camera2 interop (androidx.camera, not served here): the capture request
 * options set over a CameraX camera replace those set before. The stand-in camera keeps them (an
 * AE or AWB lock has nothing to hold on an image file).
 */
package androidx.camera.camera2.interop;

import androidx.camera.core.CameraControl;
import androidx.camera.core.StandInCamera;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public final class Camera2CameraControl {
    private final StandInCamera camera;

    private Camera2CameraControl(StandInCamera camera) {
        this.camera = camera;
    }

    public static Camera2CameraControl from(CameraControl cameraControl) {
        return new Camera2CameraControl((StandInCamera) cameraControl);
    }

    public ListenableFuture<Void> setCaptureRequestOptions(CaptureRequestOptions bundle) {
        camera.requestOptions = bundle.options;
        return Futures.immediateFuture(null);
    }
}
