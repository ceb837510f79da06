/*
 * Stand-in for CameraX (androidx.camera, not served here): a camera bound to a lifecycle.
 */
package androidx.camera.core;

public interface Camera {
    CameraControl getCameraControl();

    CameraInfo getCameraInfo();
}
