/*
 * Click callback that passes a new HotPresetJob for the captured viewModel to a.md.ad.z, along
 * with the captured scope. The classId byte picks the job variant: 0 builds HotPresetJob with byte
 * 3, and any other value builds it with byte 2.
 */
package app.ui.home;

import kotlin.jvm.functions.Function0;

public final class RefreshEffectsAction implements Function0 {
   public final a.md.aa scope;
   public final HotPresetViewModel viewModel;
   public final byte classId;

   public RefreshEffectsAction(a.md.aa scope, HotPresetViewModel viewModel, byte classId) {
      this.classId = classId;
      this.scope = scope;
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke() {
      byte classId = this.classId;
      a.ic.af unit = a.ic.af.a;
      HotPresetViewModel viewModel = this.viewModel;
      a.md.aa scope = this.scope;
      switch(classId) {
      case 0:
         a.md.ad.z(scope, null, null, new HotPresetJob(viewModel, null, (byte)3), 3);
         return unit;
      default:
         a.md.ad.z(scope, null, null, new HotPresetJob(viewModel, null, (byte)2), 3);
         return unit;
      }
   }
}
