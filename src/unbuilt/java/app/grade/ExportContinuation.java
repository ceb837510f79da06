/*
 * Holds the suspended state of VideoRenderManager.export, namely a resume label, the pending
 * result and an id string, and re-enters export when resumed.
 */
package app.grade;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ExportContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public String id;
    public final VideoRenderManager owner;

    public ExportContinuation(VideoRenderManager videoRenderManager, ContinuationImpl continuation) {
        super(continuation);
        this.owner = videoRenderManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit of label without clearing the lower bits, then passes null for export's
        // other arguments. Only this object's fields travel with the call.
        this.label |= Integer.MIN_VALUE;
        return owner.export(null, null, this);
    }
}
