/*
 * Composable body for one render-queue entry, drawn as a single text line. The line holds a check
 * or circle mark for the done flag, the one-based position and the translated title. It is painted
 * in the accent color when its index equals the UI's selected stage and in the muted color
 * otherwise.
 */
package app.ui.ixvorio;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.ui3.I18n;
import app.ixvorio.IxvoRioUi;

public final class RenderQueueRow implements a.xc.e {
   public final boolean done;
   public final int index;
   public final IxvoRioUi ui;
   public final String title;

   public RenderQueueRow(boolean done, int index, String title, IxvoRioUi uiState) {
      this.done = done;
      this.index = index;
      this.title = title;
      this.ui = uiState;
   }

   @Override
   public final Object invoke(Object scope, Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      int changed = (Integer)changedArg;
      boolean active;
      // The test is true only when bit 0 is clear and bit 4 is set. For example, changed 16 gives
      // active false, so shouldExecute may skip, while 0, 1 or 17 give true.
      if ((changed & 17) == 16) {
         active = false;
      } else {
         active = true;
      }

      if (composer.shouldExecute(active, changed & 1)) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(854789609, changed, -1, "com.pelvavan.app.ui.ixvorio.RenderQueue.<anonymous>.<anonymous> (IxvoRioPanels.kt:93)");
         }

         String mark = this.done ? "✓" : "○";
         int index = this.index;
         String label = I18n.translate(composer, 0, this.title);
         // For example, a pending entry at index 2 titled "Blur" renders as "○ 3. " plus the
         // translation of "Blur", and is accented only if selected stage is 2.
         TextKt.Text_Nvy7gAk(mark + ' ' + (index + 1) + ". " + label, null, this.ui.getSelectedStage() == index ? IxvoRioPanels.ACCENT_TEXT_COLOR : IxvoRioPanels.MUTED_TEXT_COLOR, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262138);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         // When execution is not needed, the group is skipped so the previously emitted text stays
         // in place.
         composer.skipToGroupEnd();
      }

      return a.ic.af.a;
   }
}
