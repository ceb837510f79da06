/*
 * Stand-in for CameraX (androidx.camera, not served here): what is known of one frame.
 */
package androidx.camera.core;

public interface ImageInfo {
    int getRotationDegrees();

    long getTimestamp();
}
