/*
 * Holds the suspension state for SegmentationHelper.segmentPortrait. The bitmap and segmenter
 * fields keep its locals across suspension, and invokeSuspend stores the resumed result and
 * re-enters segmentPortrait with null arguments, passing itself.
 */
package app.image;

import android.graphics.Bitmap;

import com.google.mlkit.vision.segmentation.Segmenter;

public final class SegmentationContinuation extends a.pc.c {
    public Bitmap bitmap;
    public Segmenter segmenter;
    public Object result;
    public int state;
    public final SegmentationHelper owner;

    public SegmentationContinuation(SegmentationHelper segmentationHelper, a.pc.c continuation) {
        super(continuation);
        this.owner = segmentationHelper;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The top bit of state is set while its lower bits are kept, and then segmentPortrait is
        // re-entered with this object.
        this.state |= Integer.MIN_VALUE;
        return this.owner.segmentPortrait(null, null, this);
    }
}
