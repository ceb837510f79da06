/*
 * Stand-in for CameraX's VideoCapture (androidx.camera.video, not served here): the recording use
 * case. The stand-in camera hands each frame to its output while it is bound.
 */
package androidx.camera.video;

import androidx.camera.core.UseCase;

public final class VideoCapture<T extends VideoOutput> extends UseCase {
    private final T output;

    private VideoCapture(T output) {
        this.output = output;
    }

    public static <T extends VideoOutput> VideoCapture<T> withOutput(T output) {
        return new VideoCapture<>(output);
    }

    public T getOutput() {
        return output;
    }
}
