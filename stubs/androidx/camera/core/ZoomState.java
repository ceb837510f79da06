/*
 * Stand-in for CameraX (androidx.camera, not served here): the zoom of a camera.
 */
package androidx.camera.core;

public interface ZoomState {
    float getZoomRatio();

    float getMaxZoomRatio();

    float getMinZoomRatio();

    float getLinearZoom();
}
