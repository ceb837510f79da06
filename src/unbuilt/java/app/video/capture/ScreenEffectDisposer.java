/*
 * Undoes one of three screen-level effects when a Compose effect is disposed, with kind choosing
 * the branch. Kind 0 restores an activity's requested orientation and may show the status bars
 * again. Kind 1 detaches a playback guard from a player, calls ax on it and removes a lifecycle
 * observer. Any other kind unregisters a display listener, disables an orientation tracker and
 * clears the preview view's touch and click listeners. The four Object fields mean something
 * different for each kind, so callers must pass values that match the casts in dispose.
 */
package app.video.capture;

import app.ui.camera2.EditorHost;
import app.ui.camera2.OrientationTracker;

import android.app.Activity;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.MutableState;
import androidx.media3.exoplayer.ExoPlayer;

public final class ScreenEffectDisposer implements DisposableEffectResult {
   /**
    * Selects the branch in dispose: 0 is the activity path, 1 is the player path, and every other
    * value takes the display and preview path.
    */
   public final byte kind;
   /**
    * Holds an Activity for kind 0, an ExoPlayer for kind 1, and otherwise a DisplayManager, which
    * may be null.
    */
   public final Object target;
   /**
    * Holds the decor View for kind 0, the PlaybackGuard for kind 1, and otherwise the EditorHost
    * that was registered as a display listener.
    */
   public final Object view;
   /**
    * Holds a MutableState of Integer for kind 0, the lifecycle owner for kind 1, and otherwise an
    * OrientationTracker.
    */
   public final Object orientationState;
   /**
    * Holds a MutableState of Boolean for kind 0, the LifecycleEventAdapter for kind 1, and
    * otherwise the preview view.
    */
   public final Object keepScreenState;

   public ScreenEffectDisposer(Object target, Object view, Object orientationState, Object keepScreenState, byte kind) {
      this.kind = kind;
      this.target = target;
      this.view = view;
      this.orientationState = orientationState;
      this.keepScreenState = keepScreenState;
   }

   @Override
   public final void dispose() {
      byte kind = this.kind;
      Object orientationState = this.orientationState;
      Object view = this.view;
      Object target = this.target;
      Object keepScreenState = this.keepScreenState;
      switch (kind) {
         case 0: {
            Activity activity = (Activity) target;
            // Restore orientation and system bars unless the activity is only being recreated
            if (activity != null && !activity.isChangingConfigurations()) {
               Integer orientation = (Integer) ((MutableState) orientationState).getValue();
               // A null saved orientation leaves the activity's current requested orientation as
               // it is.
               if (orientation != null) {
                  activity.setRequestedOrientation(orientation.intValue());
               }

               if (a.zc.u.c((Boolean) ((MutableState) keepScreenState).getValue(), Boolean.TRUE)) {
                  Window window = activity.getWindow();
                  View decorView = (View) view;
                  a.w3.t keyboardController = new a.w3.t(decorView);
                  int sdk = Build.VERSION.SDK_INT;
                  a.w3.bn insetsController;
                  // API 35 and later gets a bo instance, API 30 to 34 gets bn with byte 1, and
                  // older releases get bn with byte 0.
                  if (sdk >= 35) {
                     insetsController = new a.w3.bo(window, keyboardController, (byte) 1);
                  } else if (sdk >= 30) {
                     insetsController = new a.w3.bn(window, keyboardController, (byte) 1);
                  } else {
                     insetsController = new a.w3.bn(window, keyboardController, (byte) 0);
                  }

                  byte implKind = insetsController.a_5;
                  Object impl = insetsController.c;
                  // When a_5 is 0, the status bar is shown through window flags; any other value
                  // means c holds a platform WindowInsetsController.
                  switch (implKind) {
                     case 0:
                        // Pre-API 30: show the status bars through the window flags
                        for (int type = 1; type <= 512; type <<= 1) {
                           // The mask is 1, so of the types 1, 2, 4 up to 512 only type 1 passes.
                           // That runs h(4) and clears FLAG_FULLSCREEN (1024), and the branches
                           // for types 2 and 8 are not reached.
                           if ((1 & type) != 0) {
                              if (type != 1) {
                                 if (type != 2) {
                                    if (type == 8) {
                                       ((a.w3.t) impl).a.b();
                                    }
                                 } else {
                                    insetsController.h(2);
                                 }
                              } else {
                                 insetsController.h(4);
                                 insetsController.b.clearFlags(1024);
                              }
                           }
                        }
                        break;
                     // show(1) asks the platform controller for the status bars type.
                     default:
                        ((WindowInsetsController) impl).show(1);
                        break;
                  }
               }
            }
            return;
         }
         case 1: {
            // This reverses the registration made by MultiCallback kind 0. The guard is removed
            // through ay before ax is called, and the lifecycle observer is removed last.
            ExoPlayer player = (ExoPlayer) target;
            PlaybackGuard guard = (PlaybackGuard) view;
            a.a5.an playerImpl = (a.a5.an) player;
            playerImpl.ay(guard);
            playerImpl.ax();
            ((a.l4.h) orientationState).getLifecycle().removeObserver((LifecycleEventAdapter) keepScreenState);
            return;
         }
         default: {
            // Only the listener unregistration depends on the DisplayManager being non-null; the
            // tracker and the view listeners are always cleared.
            View previewView = (a.br.j) keepScreenState;
            DisplayManager displayManager = (DisplayManager) target;
            if (displayManager != null) {
               displayManager.unregisterDisplayListener((EditorHost) view);
            }
            ((OrientationTracker) orientationState).disable();
            // Setting both listeners to null drops the view's references to the handlers.
            previewView.setOnTouchListener(null);
            previewView.setOnClickListener(null);
            return;
         }
      }
   }
}
