/*
 * Resumption frame for StudioViewModel.persistProject, keeping its SaveSnapshot state and the last
 * result across suspension.
 */
package app.studio;

import app.continuation.ContinuationImpl;
import com.pelvavan.app.studio.StudioViewModel;

public final class PersistProjectContinuation extends ContinuationImpl {
    public Object result;
    public SaveSnapshot state;
    public int stateFlags;
    public final StudioViewModel viewModel;

    public PersistProjectContinuation(StudioViewModel studioViewModel, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.viewModel = studioViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the top bit of stateFlags is added, then persistProject is re-entered with nulls
        // and this frame.
        this.stateFlags |= Integer.MIN_VALUE;
        return this.viewModel.persistProject(null, null, this);
    }
}
