/*
 * Composable row content for two button labels, chosen by the classId byte given at construction.
 * Both branches read viewModel.getLoadFailed(): after a failure they show the retry text;
 * otherwise branch 0 shows the load-more text and any other classId shows the refresh text. The
 * chosen string passes through I18n.Tr before it reaches Text.
 */
package app.ui.home;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.ui3.I18n;

public final class EffectsButtonLabel implements a.xc.e {
   public final HotPresetViewModel viewModel;
   /**
    * 0 selects the load-more label; any other value selects the refresh label.
    */
   public final byte classId;

   public EffectsButtonLabel(HotPresetViewModel viewModel, byte classId) {
      this.classId = classId;
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke(Object o, Object o1, Object o2) {
      byte classId = this.classId;
      a.ic.af unit = a.ic.af.a;
      // Starts as the retry text so that both branches fall back to it when getLoadFailed() is
      // true.
      String label = "重试加载效果";
      HotPresetViewModel viewModel = this.viewModel;
      int changed;
      Composer composer;
      RowScope scope;
      switch(classId) {
      case 0:
         scope = (RowScope)o;
         composer = (Composer)o1;
         changed = (Integer)o2;
         // Skips only when bit 16 is set and the low force bit is clear; the RowScope argument is
         // not otherwise used.
         if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventStart(-1313440043, changed, -1, "com.pelvavan.app.ui.home.HotEffectsSection.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (HotEffectsSection.kt:364)");
            }

            TextKt.Text_Nvy7gAk(I18n.Tr(composer, 0, viewModel.getLoadFailed() ? label : "加载更多效果"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventEnd();
            }
         } else {
            composer.skipToGroupEnd();
         }

         return unit;
      default:
         scope = (RowScope)o;
         composer = (Composer)o1;
         changed = (Integer)o2;
         if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventStart(1911762628, changed, -1, "com.pelvavan.app.ui.home.HotEffectsSection.<anonymous>.<anonymous>.<anonymous> (HotEffectsSection.kt:329)");
            }

            if (!viewModel.getLoadFailed()) {
               // Example: with no failure recorded, the label becomes the refresh text; after a
               // failure, it stays the retry text.
               label = "刷新效果";
            }

            TextKt.Text_Nvy7gAk(I18n.Tr(composer, 0, label), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventEnd();
            }
         } else {
            composer.skipToGroupEnd();
         }

         return unit;
      }
   }
}
