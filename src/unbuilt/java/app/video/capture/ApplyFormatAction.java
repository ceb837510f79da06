/*
 * Applies the controller's fallback recording format, if it has one, then clears the requested
 * format and increments formatRevision.
 */
package app.video.capture;

import com.pelvavan.app.ui.video.VideoCaptureController;
import com.pelvavan.app.video.VideoRecordingFormat;

import kotlin.jvm.functions.Function0;

public final class ApplyFormatAction extends a.zc.r implements Function0 {
   public ApplyFormatAction(int arity, Object receiver, Class owner, String name, String signature, int flags) {
      super(arity, receiver, owner, name, signature, flags);
   }

   @Override
   public Object invoke() {
      VideoCaptureController controller = (VideoCaptureController) this.receiver;
      VideoRecordingFormat format = controller.getFallbackFormat();
      if (format != null) {
         controller.applyFormat(format);
         controller.requestedFormat = null;
         // The revision goes up by one, for example 4 becomes 5. With no fallback format, none of
         // these fields change.
         int revision = controller.getFormatRevision() + 1;
         controller.formatRevision.setValue(revision);
      }
      return a.jc.af.a;
   }
}
