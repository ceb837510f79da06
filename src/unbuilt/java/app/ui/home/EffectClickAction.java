/*
 * Click callback for a paper card that passes the paper's id to onSelect and does nothing when
 * onSelect is null; EffectItemContent remembers one per card.
 */
package app.ui.home;

import kotlin.jvm.functions.Function0;

public final class EffectClickAction implements Function0 {
   public final a.xc.b onSelect;
   public final PaperItem item;

   public EffectClickAction(a.xc.b onSelect, PaperItem item) {
      this.onSelect = onSelect;
      this.item = item;
   }

   @Override
   public Object invoke() {
      a.xc.b onSelect = this.onSelect;
      if (onSelect != null) {
         onSelect.invoke(this.item.item.getId());
      }

      return a.ic.af.a;
   }
}
