/*
 * Stand-in for CameraX (androidx.camera, not served here): the preview use case. The stand-in camera hands
 * each frame to the surface provider that the app set, a PreviewView's.
 */
package androidx.camera.core;

public final class Preview extends UseCase {
    volatile SurfaceProvider surfaceProvider;

    Preview() {
    }

    public void setSurfaceProvider(SurfaceProvider provider) {
        surfaceProvider = provider;
    }

    /** Where preview frames go; the stand-in passes each frame as a Bitmap. */
    public interface SurfaceProvider {
        void onFrame(android.graphics.Bitmap frame);
    }

    public static final class Builder {
        private int rotation;

        public Builder setTargetRotation(int rotation) {
            this.rotation = rotation;
            return this;
        }

        public Preview build() {
            Preview preview = new Preview();
            preview.targetRotation = rotation;
            return preview;
        }
    }
}
