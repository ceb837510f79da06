/*
 * Resumption frame for StudioViewModel.exportPhoto. Its public fields hold that function's values
 * across suspension points, and invokeSuspend re-enters exportPhoto with this frame as the
 * continuation.
 */
package app.studio;

import app.continuation.ContinuationImpl;
import app.intrinsics.ResultHolder;
import com.pelvavan.app.creative.CreativeComposition;
import com.pelvavan.app.imaging.motion.MotionPhotoMetadata;
import com.pelvavan.app.studio.MotionEraseMask;
import com.pelvavan.app.studio.StudioViewModel;
import com.pelvavan.filtercore.PhotoAdjustments;

import kotlin.jvm.functions.Function0;

public final class ExportPhotoContinuation extends ContinuationImpl {
    public long startMs;
    public long endMs;
    public long durationMs;
    public long sizeBytes;
    public String title;
    public String path;
    public PhotoAdjustments adjustments;
    public CreativeComposition composition;
    public MotionEraseMask motionErase;
    public MotionPhotoMetadata metadata;
    public Function0 callback;
    public ResultHolder resultHolder;
    public byte[] bytes;
    public MotionPhotoMetadata data;
    public boolean lock;
    public int done;
    public Object result;
    public int stateFlags;
    public final StudioViewModel this$0;

    public ExportPhotoContinuation(StudioViewModel studioViewModel, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = studioViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in Integer.MIN_VALUE sets only the top bit of stateFlags and keeps the lower
        // bits. exportPhoto then gets zero, null or false for every argument except this
        // continuation.
        this.stateFlags |= Integer.MIN_VALUE;
        return this.this$0.exportPhoto(0L, null, null, null, null, false, null, null, null, 0L, 0L, null, this);
    }
}
