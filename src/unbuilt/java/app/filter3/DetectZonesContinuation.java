/*
 * Keeps the state of a suspended CategoryDetector.detectCategories call: the value it resumes
 * with, a label, and the context, bytes and detection state held between steps.
 */
package app.filter3;

import app.detection.DetectionState;
import app.suspend.ContinuationImpl;

import android.content.Context;

public final class DetectZonesContinuation extends ContinuationImpl {
    public final CategoryDetector detector;
    public Object result;
    public int label;

    public Context context;
    public byte[] data;
    public DetectionState state;

    public DetectZonesContinuation(CategoryDetector detector, ContinuationImpl assist) {
        super(assist);
        this.detector = detector;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Sets the sign bit of label before passing this object back with null arguments.
        this.label |= Integer.MIN_VALUE;
        return this.detector.detectCategories(null, null, this);
    }
}
