/*
 * Sets accessibility semantics for a format control. Both cases use the captured label as the
 * content description, and actionId chooses the state description: resolution for 0, frame rate
 * otherwise.
 */
package app.video.capture;

import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import com.pelvavan.app.ui.video.VideoCaptureController;

public final class ControllerDescription implements a.xc.b {
   public final byte actionId;
   public final String label;
   public final VideoCaptureController controller;

   public ControllerDescription(String label, VideoCaptureController controller, byte actionId) {
      this.actionId = actionId;
      this.label = label;
      this.controller = controller;
   }

   @Override
   public final Object invoke(Object value) {
      a.ic.af result = a.ic.af.a;
      SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver)value;
      switch(this.actionId) {
      case 0:
         SemanticsPropertiesKt.setContentDescription(receiver, this.label);
         // Only a width of exactly 3840 is announced as 4K; any other width, for example 1920,
         // reads as HD.
         SemanticsPropertiesKt.setStateDescription(receiver, this.controller.getFormat().width == 3840 ? "4K" : "HD");
         return result;
      default:
         SemanticsPropertiesKt.setContentDescription(receiver, this.label);
         // The frame rate is announced in whatever string form String.valueOf gives it.
         SemanticsPropertiesKt.setStateDescription(receiver, String.valueOf(this.controller.getFormat().frameRate));
         return result;
      }
   }
}
