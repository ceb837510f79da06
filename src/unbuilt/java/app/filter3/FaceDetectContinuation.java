/*
 * Keeps a bitmap and face detector for a suspended VisionDetector.detectFaces call; on resumption
 * it records the result, sets label's sign bit and calls detectFaces again with null arguments and
 * itself.
 */
package app.filter3;

import android.graphics.Bitmap;

import com.google.mlkit.vision.face.FaceDetector;

public final class FaceDetectContinuation extends app.suspend.ContinuationImpl {
    public Bitmap bitmap;
    public FaceDetector faceDetector;
    public int label;
    public final VisionDetector owner;
    public Object result;

    public FaceDetectContinuation(VisionDetector visionDetector, app.suspend.ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = visionDetector;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.detectFaces(null, null, this);
    }
}
