/*
 * Keeps the progress of VideoRenderManager.load across suspensions: the CameraTrialManager list,
 * an iterator over it and the current element, plus the label and last result. It calls load again
 * on resume.
 */
package app.grade;

import com.pelvavan.app.data.CameraTrialManager;

import java.util.Iterator;
import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {
    public int label;
    public List<CameraTrialManager> records;
    public Object result;
    public Iterator<CameraTrialManager> iterator;
    public CameraTrialManager current;
    public VideoRenderManager manager;
    public final VideoRenderManager owner;

    public LoadContinuation(VideoRenderManager videoRenderManager, ContinuationImpl continuation) {
        super(continuation);
        this.owner = videoRenderManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // ORs the top bit into label, leaving the lower bits intact, before load is re-entered
        // with this object.
        this.label |= Integer.MIN_VALUE;
        return owner.load(this);
    }
}
