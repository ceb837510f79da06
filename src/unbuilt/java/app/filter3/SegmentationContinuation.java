/*
 * Keeps a bitmap and segmenter for a suspended VisionDetector.segmentPerson call; on resumption it
 * stores the result, sets label's sign bit and calls segmentPerson again with null arguments and
 * itself.
 */
package app.filter3;

import android.graphics.Bitmap;

import com.google.mlkit.vision.segmentation.Segmenter;

public final class SegmentationContinuation extends app.suspend.ContinuationImpl {
    public Bitmap bitmap;
    public int label;
    public final VisionDetector owner;
    public Segmenter segmenter;
    public Object result;

    public SegmentationContinuation(VisionDetector visionDetector, app.suspend.ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = visionDetector;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.segmentPerson(null, null, this);
    }
}
