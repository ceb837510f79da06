/*
 * Stand-in for CameraX (androidx.camera, not served here): turns positions in a view or frame into metering
 * points, by its width and height.
 */
package androidx.camera.core;

public class MeteringPointFactory {
    private final float width;
    private final float height;

    public MeteringPointFactory(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public final MeteringPoint createPoint(float x, float y) {
        return createPoint(x, y, 0.15f);
    }

    public final MeteringPoint createPoint(float x, float y, float size) {
        float nx = width > 0 ? Math.max(0f, Math.min(1f, x / width)) : 0.5f;
        float ny = height > 0 ? Math.max(0f, Math.min(1f, y / height)) : 0.5f;
        return new MeteringPoint(nx, ny, size);
    }
}
