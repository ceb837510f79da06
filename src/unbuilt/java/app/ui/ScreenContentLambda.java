/*
 * Re-invokes a root composable with the held application: kind 0 calls PelvaVanRootKt.Gate, and
 * every other kind calls AnnouncementPopup.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.ui.home.AnnouncementPopupKt;

import com.pelvavan.app.PelvaVanApplication;

public final class ScreenContentLambda implements a.yc.d {
  public final byte kind;
  public final PelvaVanApplication application;
  public final int changed;

  public ScreenContentLambda(PelvaVanApplication pelvaVanApplication, int n, byte kind) {
    this.kind = kind;
    this.application = pelvaVanApplication;
    this.changed = n;
  }

  @Override
  public final Object invoke(Object p0, Object p1) {
    switch (kind) {
      case 0:
        // The stored changed flags are ORed with 1 and passed through updateChangedFlags. The
        // result goes to the composable together with the Composer taken from p0.
        PelvaVanRootKt.Gate(
                this.application, (Composer) p0, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return a.jc.af.a;
      case 1:
      case 2:
      default:
        AnnouncementPopupKt.AnnouncementPopup(
                this.application, (Composer) p0, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return a.jc.af.a;
    }
  }
}
