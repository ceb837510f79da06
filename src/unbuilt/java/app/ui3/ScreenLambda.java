/*
 * Restarts one screen composable with the captured application. Kind 0 calls PelvaVanRoot.gate and
 * every other byte calls AnnouncementPopup. Each branch unboxes changedArg only to check its type,
 * and passes updateChangedFlags(changed | 1) as the flags, so changed 0 becomes 1. The result is
 * always Unit.
 */
package app.ui3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.ui.home.AnnouncementPopupKt;

import com.pelvavan.app.PelvaVanApplication;

public final class ScreenLambda implements a.xc.d {
   public final byte switchingField;
   public final PelvaVanApplication application;
   public final int changed;

   public ScreenLambda(PelvaVanApplication application, int changed, byte switchingField) {
      this.switchingField = switchingField;
      this.application = application;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object composer, Object changedArg) {
      a.ic.af unit = a.ic.af.a;
      switch(this.switchingField) {
      // Each case repeats this unboxing; the value is discarded, but a non-Integer changedArg
      // still throws ClassCastException.
      case 0:
         ((Integer)changedArg).intValue();
         PelvaVanRoot.gate(this.application, (Composer)composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
         break;
      case 1:
         ((Integer)changedArg).intValue();
         AnnouncementPopupKt.AnnouncementPopup(this.application, (Composer)composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
         break;
      case 2:
         ((Integer)changedArg).intValue();
         AnnouncementPopupKt.AnnouncementPopup(this.application, (Composer)composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
         break;
      // Any byte other than 0, 1 or 2, such as 3 or -1, lands here and also shows
      // AnnouncementPopup.
      default:
         ((Integer)changedArg).intValue();
         AnnouncementPopupKt.AnnouncementPopup(this.application, (Composer)composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
      }

      return unit;
   }
}
