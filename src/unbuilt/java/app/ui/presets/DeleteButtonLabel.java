/*
 * Draws the localized delete label for a button and tints it with one of two palette colours,
 * depending on whether the button is enabled. It is a three-argument composable whose first
 * argument, the scope, is never used.
 */
package app.ui.presets;

import app.core.UnitValue;
import app.functions.ComposeFunction3;
import app.theme.Palette;
import app.ui.I18n;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

public final class DeleteButtonLabel implements ComposeFunction3 {
   public final boolean enabled;
   public final Palette colors;

   public DeleteButtonLabel(boolean enabled, Palette colors) {
      this.enabled = enabled;
      this.colors = colors;
   }

   @Override
   public final Object invoke(Object scope, Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      int changedFlags = ((Number)changedArg).intValue();
      // The skip test masks changedFlags with 17, not the 3 used by the two-argument lambdas; when
      // the masked value equals 16 the composer may skip, and the else branch keeps the Text drawn
      // earlier.
      if(composer.shouldExecute((changedFlags & 17) != 16, changedFlags & 1)) {
         if(ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-2043693247, changedFlags, -1, "com.pelvavan.app.ui.presets.MyPresets.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PresetsScreen.kt:137)");
         }

         String label = I18n.stringResource(composer, 6, "删除");
         boolean enabled = this.enabled;
         Palette colors = this.colors;
         // When enabled is true the label uses colors.enabledColor, otherwise
         // colors.disabledColor; this colour is the only Text parameter set besides the string.
         TextKt.Text_Nvy7gAk(label, null, enabled ? colors.enabledColor : colors.disabledColor, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262138);
         if(ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         composer.skipToGroupEnd();
      }

      return UnitValue.INSTANCE;
   }
}
