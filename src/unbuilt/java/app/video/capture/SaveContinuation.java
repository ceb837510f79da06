/*
 * Continuation for the controller's suspend applyAeAwbLocks call. Each resume stores the result,
 * sets the sign bit of label and enters applyAeAwbLocks again with both flags false and itself as
 * the continuation.
 */
package app.video.capture;

import com.pelvavan.app.ui.video.VideoCaptureController;

public final class SaveContinuation extends a.oc.c {
   public Object result;
   public int label;
   public final VideoCaptureController controller;

   public SaveContinuation(VideoCaptureController controller, a.oc.c completion) {
      super(completion);
      this.controller = controller;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.controller.applyAeAwbLocks(false, false, this);
   }
}
