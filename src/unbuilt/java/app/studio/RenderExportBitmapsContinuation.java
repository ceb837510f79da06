/*
 * Resumption frame for StudioViewModel.renderExportBitmaps, keeping a coroutine context, the
 * current render request and the last result across suspension.
 */
package app.studio;

import app.continuation.ContinuationImpl;
import app.coroutine.CoroutineContext;
import com.pelvavan.app.studio.StudioViewModel;

public final class RenderExportBitmapsContinuation extends ContinuationImpl {
    public CoroutineContext context;
    public Object result;
    public RenderRequest step;
    public int stateFlags;
    public final StudioViewModel viewModel;

    public RenderExportBitmapsContinuation(StudioViewModel studioViewModel, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.viewModel = studioViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the top bit of stateFlags is added before renderExportBitmaps is re-entered with
        // null and this frame.
        this.stateFlags |= Integer.MIN_VALUE;
        return this.viewModel.renderExportBitmaps(null, this);
    }
}
