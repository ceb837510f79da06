/*
 * Stand-in for CameraX (androidx.camera, not served here): a point to focus and meter on, in the camera's
 * normalized coordinates (0..1 across the frame).
 */
package androidx.camera.core;

public class MeteringPoint {
    final float x;
    final float y;
    private final float size;

    MeteringPoint(float x, float y, float size) {
        this.x = x;
        this.y = y;
        this.size = size;
    }

    public float getSize() {
        return size;
    }
}
