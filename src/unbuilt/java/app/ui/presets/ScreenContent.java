/*
 * Restart body for PresetsScreen. It stores every argument of one call, plus the caller's change
 * flags in count, and when invoked with a composer it calls PresetsScreen again with those same
 * arguments. The flagsArg it receives is ignored.
 */
package app.ui.presets;

import a.ic.af;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.pelvavan.app.data.AppCatalog;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class ScreenContent implements a.xc.d {
   public final AppCatalog settings;
   public final a.xc.b main;
   public final List onSave;
   public final a.xc.b onSelect;
   public final a.xc.d header;
   public final a.xc.b onDismiss;
   public final a.xc.b onDelete;
   public final boolean isEnabled;
   public final String title;
   public final Function0 onClose;
   /**
    * Holds the change flags of the original call, not an item count. They are reused as the basis
    * for the flags of the repeated call.
    */
   public final int count;

   public ScreenContent(AppCatalog settings, a.xc.b main, List onSave, a.xc.b onSelect, a.xc.d header, a.xc.b onDismiss, a.xc.b onDelete, boolean isEnabled, String title, Function0 onClose, int count) {
      this.settings = settings;
      this.main = main;
      this.onSave = onSave;
      this.onSelect = onSelect;
      this.header = header;
      this.onDismiss = onDismiss;
      this.onDelete = onDelete;
      this.isEnabled = isEnabled;
      this.title = title;
      this.onClose = onClose;
      this.count = count;
   }

   @Override
   public final Object invoke(Object composerArg, Object flagsArg) {
      Composer composer = (Composer) composerArg;
      // Sets bit 0 of the saved flags before updateChangedFlags adjusts them. For example, count 0
      // becomes 1 and count 6 becomes 7, and the result is passed to PresetsScreen as its flags.
      int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.count | 1);
      PresetsScreenKt.PresetsScreen(this.settings, this.main, this.onSave, this.onSelect, this.header, this.onDismiss, this.onDelete, this.isEnabled, this.title, this.onClose, composer, updatedFlags);
      return af.a;
   }
}
