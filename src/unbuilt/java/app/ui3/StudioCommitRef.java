/*
 * A zero-argument bound reference to StudioViewModel.commit. It registers the name "commit" with
 * the base class, and invoke calls commit on the receiver and returns Unit.
 */
package app.ui3;

import com.pelvavan.app.studio.StudioViewModel;

import kotlin.jvm.functions.Function0;

public final class StudioCommitRef extends a.yc.r implements Function0 {
   public StudioCommitRef(StudioViewModel model) {
      super(0, model, StudioViewModel.class, "commit", "commit()V", 0);
   }

   @Override
   public final Object invoke() {
      ((StudioViewModel)this.receiver).commit();
      return a.ic.af.a;
   }
}
