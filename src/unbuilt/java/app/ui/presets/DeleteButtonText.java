/*
 * Three-argument composable body that draws a translated label whose colour follows the selected
 * flag. It skips the whole group when the composer reports nothing changed, and brackets drawing
 * with trace events when tracing is on.
 */
package app.ui.presets;

import a.ic.af;
import app.theme.ThemeColors;
import app.ui3.I18n;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

public final class DeleteButtonText implements a.xc.e {
   public final boolean selected;
   public final ThemeColors colors;

   public DeleteButtonText(boolean selected, ThemeColors colors) {
      this.selected = selected;
      this.colors = colors;
   }

   @Override
   public final Object invoke(Object scope, Object composerArg, Object flagsArg) {
      Composer composer = (Composer) composerArg;
      int changedFlags = ((Number) flagsArg).intValue();
      // With mask 0x11, a result of 16 means the relevant change bits report no change.
      // shouldExecute may then allow the skip taken in the else branch.
      if (composer.shouldExecute((changedFlags & 0x11) != 16, changedFlags & 1)) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-2043693247, changedFlags, -1, "com.pelvavan.app.ui.presets.MyPresets.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PresetsScreen.kt:136)");
         }

         String label = I18n.translate(composer, 6, "删除");
         boolean selected = this.selected;
         ThemeColors colors = this.colors;
         long color;
         // Selected uses colors.activeText; unselected uses colors.inactiveText. Both are read on
         // every execution, so a new ThemeColors shows up on the next recomposition.
         if (selected) {
            color = colors.activeText;
         } else {
            color = colors.inactiveText;
         }

         TextKt.Text_Nvy7gAk(label, null, color, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262138);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         composer.skipToGroupEnd();
      }

      return af.a;
   }
}
