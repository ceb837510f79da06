/*
 * Stand-in for CameraX's VideoOutput (androidx.camera.video, not served here): what a VideoCapture
 * hands its frames to, the Recorder here.
 */
package androidx.camera.video;

public interface VideoOutput {
    /** Whether a recording is taking frames now. */
    boolean wantsFrames();

    /** One frame from the stand-in camera while the use case is bound and started. */
    void onFrame(android.graphics.Bitmap frame);
}
