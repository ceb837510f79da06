/*
 * Holds a composable call so it can be re-invoked later with the captured `flag`, `action` and
 * change bits. `mode` 0 draws `ZoneFilterPanelKt.BaseZoneRow`; any other mode draws
 * `StudioScreenKt.EmptyStudio`.
 */
package app.ui.studio;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function0;

public final class ComposableAction implements a.yc.d {

   public final byte mode;
   public final boolean flag;
   public final Function0 action;
   public final int changed;


   public ComposableAction(boolean flag, Function0 action, int changed, byte mode) {
      this.mode = mode;
      this.flag = flag;
      this.action = action;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      byte mode = this.mode;
      a.jc.af unit = a.jc.af.a;
      int changed = this.changed;
      Function0 action = this.action;
      boolean flag = this.flag;
      Composer composer = (Composer)composerArg;
      ((Integer)changedArg).intValue();
      switch(mode) {
      case 0:
         // OR-ing in bit 0 marks the call as forced, so the target composable does not skip its
         // body. `updateChangedFlags` then adjusts the stored bits for reuse.
         ZoneFilterPanelKt.BaseZoneRow(flag, action, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
         break;
      default:
         StudioScreenKt.EmptyStudio(flag, action, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
      }

      return unit;
   }
}
