/*
 * Stand-in for CameraX (androidx.camera, not served here): a filter over the available cameras.
 */
package androidx.camera.core;

import java.util.List;

public interface CameraFilter {
    List<CameraInfo> filter(List<CameraInfo> cameraInfos);
}
