/*
 * Single-argument callback whose behavior depends on actionId, with the two captured objects read
 * differently in each case. Case 0 starts recording when given true and otherwise sets a captured
 * state to true. Case 1 marks a semantics node as selected when the controller's current look
 * matches the captured one. Any other id adds "key" and "value" elements, described by the two
 * captured serializers, to a builder.
 */
package app.video.capture;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import com.pelvavan.app.ui.video.VideoCaptureController;
import com.pelvavan.app.video.VideoLook;

public final class ControllerCallback implements a.xc.b {
   public final byte actionId;
   public final Object first;
   public final Object second;

   public ControllerCallback(Object first, Object second, byte actionId) {
      this.actionId = actionId;
      this.first = first;
      this.second = second;
   }

   @Override
   public final Object invoke(Object value) {
      a.ic.af result = a.ic.af.a;
      switch(this.actionId) {
      case 0: {
         VideoCaptureController controller = (VideoCaptureController)this.first;
         MutableState state = (MutableState)this.second;
         // Unboxing throws if the argument is null or is not a Boolean.
         if ((Boolean)value) {
            controller.startRecording(true);
         } else {
            state.setValue(Boolean.TRUE);
         }

         return result;
      }
      case 1: {
         VideoCaptureController controller = (VideoCaptureController)this.first;
         VideoLook look = (VideoLook)this.second;
         SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver)value;
         boolean selected;
         // The looks are compared by reference, so only the identical look instance counts as
         // selected.
         if (controller.getRecipe().look == look) {
            selected = true;
         } else {
            selected = false;
         }

         SemanticsPropertiesKt.setSelected(receiver, selected);
         return result;
      }
      default: {
         a.wd.j keySerializer = (a.wd.b)this.first;
         a.wd.j valueSerializer = (a.wd.b)this.second;
         a.xd.a_2 builder = (a.xd.a_2)value;
         a.xd.a_2.a(builder, "key", keySerializer.getDescriptor());
         a.xd.a_2.a(builder, "value", valueSerializer.getDescriptor());
         return result;
      }
      }
   }
}
