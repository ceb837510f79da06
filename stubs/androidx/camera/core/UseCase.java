/*
 * Stand-in for CameraX (androidx.camera, not served here): the base of what a camera is bound with. The
 * stand-in camera that a use case is bound to is kept here.
 */
package androidx.camera.core;

public abstract class UseCase {
    volatile StandInCamera camera;
    volatile int targetRotation;

    protected UseCase() {
    }

    public void setTargetRotation(int rotation) {
        targetRotation = rotation;
    }
}
