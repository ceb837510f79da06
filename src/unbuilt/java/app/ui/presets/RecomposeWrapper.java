/*
 * Captures every argument of a PresetsScreen call, together with its changed flags, so the screen
 * can be run again later with the same inputs. invoke takes a Composer as its first argument,
 * ignores the second, re-enters PresetsScreen with the stored values and returns the unit value.
 */
package app.ui.presets;

import app.core.UnitValue;
import app.functions.ComposeFunction1;
import app.functions.ComposeFunction2;

import com.pelvavan.app.data.AppCatalog;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class RecomposeWrapper implements ComposeFunction2 {
   public final AppCatalog settings;
   public final ComposeFunction1 onSelect;
   public final List options;
   public final ComposeFunction1 onDismiss;
   public final ComposeFunction2 content;
   public final ComposeFunction1 onConfirm;
   public final ComposeFunction1 onReset;
   public final boolean enabled;
   public final String title;
   public final Function0 onBack;
   /**
    * Flags from the original call; invoke ORs in the lowest bit and passes the result through
    * updateChangedFlags before handing it to PresetsScreen.
    */
   public final int changedFlags;

   public RecomposeWrapper(AppCatalog settings, ComposeFunction1 onSelect, List options, ComposeFunction1 onDismiss, ComposeFunction2 content, ComposeFunction1 onConfirm, ComposeFunction1 onReset, boolean enabled, String title, Function0 onBack, int changedFlags) {
      this.settings = settings;
      this.onSelect = onSelect;
      this.options = options;
      this.onDismiss = onDismiss;
      this.content = content;
      this.onConfirm = onConfirm;
      this.onReset = onReset;
      this.enabled = enabled;
      this.title = title;
      this.onBack = onBack;
      this.changedFlags = changedFlags;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      Composer composer = (Composer)first;
      // The fields are passed by position, so their order must match PresetsScreen's parameter
      // list exactly.
      PresetsScreen.PresetsScreen(this.settings, this.onSelect, this.options, this.onDismiss, this.content, this.onConfirm, this.onReset, this.enabled, this.title, this.onBack, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
      return UnitValue.INSTANCE;
   }
}
