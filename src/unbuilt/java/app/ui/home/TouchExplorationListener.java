/*
 * Copies the system's touch-exploration flag into a Compose MutableState whenever it changes, so
 * composables reading that state recompose with the new value.
 */
package app.ui.home;

import android.view.accessibility.AccessibilityManager;

import androidx.compose.runtime.MutableState;

public final class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {
   public final MutableState state;

   public TouchExplorationListener(MutableState state) {
      this.state = state;
   }

   @Override
   public final void onTouchExplorationStateChanged(boolean enabled) {
      this.state.setValue(enabled);
   }
}
