/*
 * Reacts to recording events for the capture controller. An a.bg.aw event publishes the elapsed
 * time in whole seconds. An a.bg.as event clears the stopping and exposure-lock state, marks the
 * controller as preparing, restores window flags and releases the current recorder. It then
 * launches FinishCaptureCoroutine on the controller's scope with the event and the captured
 * project, app and settings.
 */
package app.video.capture;

import app.ixvorio.CameraTrialTicket;

import com.pelvavan.app.PelvaVanApplication;
import com.pelvavan.app.ui.video.VideoCaptureController;
import com.pelvavan.app.video.VideoProject;

public final class CaptureEventHandler implements a.v3.a_2 {
   public final VideoCaptureController controller;
   public final a.md.ag scope;
   public final VideoProject project;
   public final PelvaVanApplication app;
   public final CameraTrialTicket settings;

   public CaptureEventHandler(VideoCaptureController controller, a.md.ag scope, VideoProject project, PelvaVanApplication app, CameraTrialTicket settings) {
      this.controller = controller;
      this.scope = scope;
      this.project = project;
      this.app = app;
      this.settings = settings;
   }

   @Override
   public final void accept(Object value) {
      a.bg.ax event = (a.bg.ax) value;
      VideoCaptureController controller = this.controller;
      if (event instanceof a.bg.aw) {
         // Elapsed recording time, nanoseconds to seconds
         long seconds = ((a.bg.aw) event).b.a_5 / 1000000000L;
         // Integer division truncates, so 2,500,000,000 becomes 2 and the value changes only once
         // per full second.
         controller.startTimeMillis.setValue(seconds);
         return;
      }

      if (event instanceof a.bg.as) {
         controller.stopping.setValue(Boolean.FALSE);
         controller.setExposureLocked(false);
         controller.setPreparing(true);
         controller.restoreWindowFlags();
         a.bg.ag recording = controller.mediaRecorder;
         if (recording != null) {
            recording.close();
         }

         // The reference is cleared after closing so a later event finds no recorder to close
         // again.
         controller.mediaRecorder = null;
         a.md.ad.z(controller.scope, null, null, new FinishCaptureCoroutine(this.scope, controller, this.project, this.app, event, this.settings, null), 3);
      }
   }
}
