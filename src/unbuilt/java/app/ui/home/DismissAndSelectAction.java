/*
 * Click callback that clears selectedPreset to null, sets visible to false, then passes the
 * wrapped paper's id to onSelect.
 */
package app.ui.home;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class DismissAndSelectAction implements Function0 {
   public final a.xc.b onSelect;
   public final PaperItem item;
   public final MutableState selectedPreset;
   public final MutableState visible;

   public DismissAndSelectAction(a.xc.b onSelect, PaperItem item, MutableState selectedPreset, MutableState visible) {
      this.onSelect = onSelect;
      this.item = item;
      this.selectedPreset = selectedPreset;
      this.visible = visible;
   }

   @Override
   public Object invoke() {
      this.selectedPreset.setValue(null);
      this.visible.setValue(Boolean.FALSE);
      a.xc.b onSelect = this.onSelect;
      // With no onSelect, both state changes still happen and only the id report is skipped.
      if (onSelect != null) {
         onSelect.invoke(this.item.item.getId());
      }

      return a.ic.af.a;
   }
}
