/*
 * Suspended state for VideoRenderManager.process, holding a VideoProject, two a.yc.aj values, an
 * intermediate object, the label and the last result; resuming calls process again.
 */
package app.grade;

import com.pelvavan.app.video.VideoProject;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProcessContinuation extends ContinuationImpl {
    public int label;
    public a.yc.aj first;
    public Object result;
    public a.yc.aj second;
    public final VideoRenderManager owner;
    public Object intermediate;
    public VideoProject project;

    public ProcessContinuation(VideoRenderManager videoRenderManager, ContinuationImpl continuation) {
        super(continuation);
        this.owner = videoRenderManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The first argument is null, so process receives its inputs only through this object.
        return owner.process(null, this);
    }
}
