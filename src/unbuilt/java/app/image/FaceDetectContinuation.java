/*
 * Holds the suspension state for SegmentationHelper.detectFaces. The bitmap and detector fields
 * keep its locals across suspension, and invokeSuspend stores the resumed result and re-enters
 * detectFaces with null arguments, passing itself.
 */
package app.image;

import android.graphics.Bitmap;

import com.google.mlkit.vision.face.FaceDetector;

public final class FaceDetectContinuation extends a.pc.c {
    public Bitmap bitmap;
    public FaceDetector detector;
    public Object result;
    public int state;
    public final SegmentationHelper owner;

    public FaceDetectContinuation(SegmentationHelper segmentationHelper, a.pc.c continuation) {
        super(continuation);
        this.owner = segmentationHelper;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // ORing in Integer.MIN_VALUE sets only the top bit and leaves the lower bits of state
        // unchanged.
        this.state |= Integer.MIN_VALUE;
        return this.owner.detectFaces(null, null, this);
    }
}
