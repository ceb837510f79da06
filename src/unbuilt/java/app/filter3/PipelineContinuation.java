/*
 * Records the resumed value, sets label's sign bit and re-enters
 * GpuFilterRenderer.applyAdjustments with null arguments and this continuation.
 */
package app.filter3;

public final class PipelineContinuation extends app.suspend.ContinuationImpl {
    public int label;
    public final GpuFilterRenderer owner;
    public Object result;

    public PipelineContinuation(GpuFilterRenderer gpuFilterRenderer, app.suspend.ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = gpuFilterRenderer;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.applyAdjustments(null, null, this);
    }
}
