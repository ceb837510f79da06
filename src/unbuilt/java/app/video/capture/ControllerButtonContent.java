/*
 * Composable content lambda that calls VideoCaptureScreenKt.NativeVideoRecordButton again with the
 * captured selected, enabled and visible flags, click handler and modifier, so the recompose scope
 * can redraw the button on its own.
 */
package app.video.capture;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;

public final class ControllerButtonContent implements a.xc.d {
   public final boolean selected;
   public final boolean enabled;
   public final boolean visible;
   public final Function0 onClick;
   public final Modifier modifier;
   public final int flags;

   public ControllerButtonContent(boolean selected, boolean enabled, boolean visible, Function0 onClick, Modifier modifier, int flags) {
      this.selected = selected;
      this.enabled = enabled;
      this.visible = visible;
      this.onClick = onClick;
      this.modifier = modifier;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      Composer $composer = (Composer)first;
      ((Number)second).intValue();
      // Setting bit 0 (value 1) before updateChangedFlags marks this call as forced, which is how
      // Compose restarts a scope during recomposition.
      int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
      VideoCaptureScreenKt.NativeVideoRecordButton(this.selected, this.enabled, this.visible, this.onClick, this.modifier, $composer, changedFlags);
      return a.ic.af.a;
   }
}
