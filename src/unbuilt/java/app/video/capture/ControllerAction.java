/*
 * Zero-argument action that resets one piece of capture controller state, chosen by actionId: 0
 * clears focusLocked, and any other id clears the error message. Each path returns the shared
 * a.ic.af.a value.
 */
package app.video.capture;

import com.pelvavan.app.ui.video.VideoCaptureController;

import kotlin.jvm.functions.Function0;

public final class ControllerAction implements Function0 {
   public final byte actionId;
   public final VideoCaptureController controller;

   public ControllerAction(VideoCaptureController controller, byte actionId) {
      this.actionId = actionId;
      this.controller = controller;
   }

   @Override
   public final Object invoke() {
      a.ic.af result = a.ic.af.a;
      switch(this.actionId) {
      case 0:
         this.controller.focusLocked.setValue(Boolean.FALSE);
         return result;
      case 1:
         this.controller.setErrorMessage(null);
         return result;
      // Ids other than 0 and 1 behave exactly like 1.
      default:
         this.controller.setErrorMessage(null);
         return result;
      }
   }
}
