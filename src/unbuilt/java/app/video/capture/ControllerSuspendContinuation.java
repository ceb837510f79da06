/*
 * Holds the resume state for VideoCaptureController.lockAeAwb. When the awaited work completes,
 * invokeSuspend stores the result, marks the label and calls lockAeAwb again with this object, so
 * that method can carry on from its paused step. The result and label fields are public so that
 * method can read them.
 */
package app.video.capture;

import com.pelvavan.app.ui.video.VideoCaptureController;

/**
 * Continuation for the VideoCaptureController's {@code lockAeAwb(boolean, boolean, continuation)} suspend method.
 */
public final class ControllerSuspendContinuation extends a.pc.c {
    // The controller whose suspend method this continuation serves.
    public final VideoCaptureController controller;
    // The coroutine's result, stored before the suspend method is re-invoked.
    public Object result;
    // Label bits, ORed with 0x80000000 on re-entry.
    public int label;

    /**
     * completion is handed to the base class, which resumes it once lockAeAwb finishes.
     */
    public ControllerSuspendContinuation(VideoCaptureController controller, a.pc.c completion) {
        super(completion);
        this.controller = controller;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // On every resume both boolean arguments are false, whatever the first call passed; only
        // result and the marked label carry state forward.
        this.label = label | 0x80000000;
        // Re-enter the suspend method the same way the compiler's own continuation does.
        return controller.lockAeAwb(false, false, this);
    }
}
