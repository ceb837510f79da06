/*
 * Undoes one registration when a Compose effect is disposed, with kind choosing which observer or
 * listener is removed from which owner. Both fields are cast differently for each kind, so a wrong
 * pairing of kind, owner and listener throws ClassCastException in dispose.
 */
package app.video.capture;

import app.ui.ResumeRefreshObserver;
import app.ui.camera2.CameraStateObserver;
import app.ui.home.TouchExplorationListener;

import android.view.accessibility.AccessibilityManager;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.State;

import com.pelvavan.app.ui.video.VideoCaptureController;

public final class ObserverDisposer implements DisposableEffectResult {
   /**
    * Kinds 0 and 8 remove a CaptureLifecycleObserver, 4 and 5 remove other lifecycle observers, 7
    * removes an accessibility listener, and any value above 8 runs the controller branch.
    */
   public final byte kind;
   public final Object owner;
   public final Object listener;

   public ObserverDisposer(Object owner, Object listener, byte kind) {
      this.kind = kind;
      this.owner = owner;
      this.listener = listener;
   }

   @Override
   public final void dispose() {
      byte kind = this.kind;
      Object owner = this.owner;
      Object listener = this.listener;
      switch (kind) {
         case 0:
            ((a.l4.h) owner).getLifecycle().removeObserver((CaptureLifecycleObserver) listener);
            return;
         // Clears the preview view's touch listener first, and only then calls release on the
         // capture controller.
         case 1:
            ((a.br.j) owner).setOnTouchListener(null);
            ((VideoCaptureController) listener).release();
            return;
         case 2:
            ((a.g.b) owner).b((a.f.h) listener);
            return;
         case 3:
            ((a.g.b) owner).b((a.f.k) listener);
            return;
         case 4:
            ((androidx.lifecycle.h) owner).removeObserver((a.e.e) listener);
            return;
         case 5:
            ((androidx.lifecycle.h) owner).removeObserver((ResumeRefreshObserver) listener);
            return;
         // Either a null source or a null result from ar makes this kind a no-op.
         case 6: {
            a.aj.u source = (a.aj.u) owner;
            if (source != null) {
               androidx.lifecycle.o observable = source.ar();
               if (observable != null) {
                  observable.removeObserver((CameraStateObserver) listener);
               }
            }
            return;
         }
         // Unlike kind 6 and the default branch, this kind has no null check on the accessibility
         // manager.
         case 7:
            ((AccessibilityManager) owner).removeTouchExplorationStateChangeListener((TouchExplorationListener) listener);
            return;
         case 8:
            ((androidx.lifecycle.h) owner).removeObserver((CaptureLifecycleObserver) listener);
            return;
         // A null controller skips both calls. Otherwise the state's current Boolean is read twice
         // and passed to b and then to a, in that order.
         default: {
            State state = (State) listener;
            a.w3.bp controller = (a.w3.bp) owner;
            if (controller != null) {
               controller.b((Boolean) state.getValue());
               controller.a((Boolean) state.getValue());
            }
            return;
         }
      }
   }
}
