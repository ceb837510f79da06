/*
 * Forwards to the studio view model's clearExportQueue, which is all the action does. The
 * constructor binds the view model as receiver.
 */
package app.ui;

import com.pelvavan.app.studio.StudioViewModel;

import kotlin.jvm.functions.Function0;

public final class CancelBatchAction extends a.zc.r implements Function0 {
  public CancelBatchAction(StudioViewModel vm) {
    super(0, vm, StudioViewModel.class, "cancelBatch", "cancelBatch()V", 0);
  }

  @Override
  public Object invoke() {
    ((StudioViewModel) this.receiver).clearExportQueue();
    return a.jc.af.a;
  }
}
