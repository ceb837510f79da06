/*
 * Cancels batch work, as a zero-argument function bound to a StudioViewModel: invoking it only
 * calls resetJobs on that view model.
 */
package app.ui3;

import com.pelvavan.app.studio.StudioViewModel;

import kotlin.jvm.functions.Function0;

public final class CancelBatchAction extends a.yc.r implements Function0 {
    public CancelBatchAction(StudioViewModel viewModel) {
        super(0, viewModel, StudioViewModel.class, "cancelBatch", "cancelBatch()V", 0);
    }

    @Override
    public Object invoke() {
        ((StudioViewModel) this.receiver).resetJobs();
        return a.ic.af.a;
    }
}
