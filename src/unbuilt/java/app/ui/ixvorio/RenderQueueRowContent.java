/*
 * A two-argument function that recomposes IxvoRioPanels.PlanInspector for the captured UI state
 * using a composer supplied at call time. It forwards the captured changed flags with bit 0 forced
 * on and passed through updateChangedFlags, and then returns a.ic.af.a.
 */
package app.ui.ixvorio;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.ixvorio.IxvoRioUi;

public final class RenderQueueRowContent implements a.xc.d {
   public final byte selector;
   public final IxvoRioUi ui;
   public final int changed;

   public RenderQueueRowContent(IxvoRioUi ui, int changed, byte selector) {
      this.selector = selector;
      this.ui = ui;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      byte selector = this.selector;
      a.ic.af unit = a.ic.af.a;
      int changed = this.changed;
      IxvoRioUi ui = this.ui;
      Composer composer = (Composer)composerArg;
      // Both branches make the same call, so the selector value does not change what is drawn.
      switch(selector) {
      case 0:
         IxvoRioPanels.PlanInspector(ui, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
         return unit;
      default:
         IxvoRioPanels.PlanInspector(ui, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
         return unit;
      }
   }
}
