/*
 * Toggles the exposure and focus lock of the bound VideoCaptureController. Nothing happens unless
 * the preview is active and the controller is neither recording nor busy. Without lock support it
 * shows a message. Otherwise it either launches a coroutine to release the lock or locks at a
 * metering point, and it returns a.jc.af.a on every path.
 */
package app.video.capture;

import app.async.MultiFlowCoroutine;

import com.pelvavan.app.ui.video.VideoCaptureController;

import kotlin.jvm.functions.Function0;

public final class AeAfLockAction extends a.zc.r implements Function0 {
   public AeAfLockAction(int arity, Object receiver, Class owner, String name, String signature, int flags) {
      super(arity, receiver, owner, name, signature, flags);
   }

   @Override
   public Object invoke() {
      VideoCaptureController controller = (VideoCaptureController) this.receiver;
      if (controller.isPreviewActive() && !controller.isRecording() && !controller.isBusy()) {
         if (!(Boolean) controller.aeAfLockSupported.getValue()) {
            controller.showMessage("\u5f53\u524d\u6444\u50cf\u5934\u4e0d\u652f\u6301\u66dd\u5149\u4e0e\u5bf9\u7126\u9501\u5b9a\u3002");
         } else {
            a.bf.b camera = controller.camera;
            // If either the camera or the preview view is null, the toggle does nothing.
            if (camera != null) {
               a.br.j previewView = controller.previewView;
               if (previewView != null) {
                  if (controller.isAeAfLocked()) {
                     // Release the lock in the background, replacing any pending lock job
                     a.nd.bv lockJob = controller.aeAfLockJob;
                     // The previous job is cancelled first, so aeAfLockJob holds at most one live
                     // release job.
                     if (lockJob != null) {
                        lockJob.cancel(null);
                     }
                     controller.aeAfLockJob = a.nd.ae.z(a.l4.w.getViewModelScope(controller), null, null,
                           new MultiFlowCoroutine(controller, camera, null, (byte) 2), 3);
                  } else {
                     // Lock at the last metering point, or at the preview centre if there is none
                     a.aj.bs lastPoint = controller.lastMeteringPoint;
                     // With no saved point, the preview centre is used: a 1080 by 1920 view gives
                     // the factory the coordinates 540.0 and 960.0.
                     controller.lockExposureFocus(lastPoint == null
                           ? previewView.getMeteringPointFactory().a(previewView.getWidth() / 2.0F, previewView.getHeight() / 2.0F)
                           : lastPoint);
                  }
               }
            }
         }
      }
      return a.jc.af.a;
   }
}
