/*
 * Stand-in for CameraX (androidx.camera, not served here): what a camera tells about itself.
 */
package androidx.camera.core;

import androidx.lifecycle.LiveData;

public interface CameraInfo {
    int getLensFacing();

    LiveData<ZoomState> getZoomState();

    ExposureState getExposureState();

    boolean hasFlashUnit();
}
