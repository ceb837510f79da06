/*
 * Holds the state of a suspended ImageFilterProcessor.processImage call. On resume it stores the
 * result, sets the sign bit of label and calls processImage again with itself as continuation.
 */
package app.image;

public final class ZoneDetectContinuation extends app.coroutines.Continuation {
    public final ImageFilterProcessor owner;
    public Object result;
    public int label;

    public ZoneDetectContinuation(ImageFilterProcessor imageFilterProcessor, app.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = imageFilterProcessor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.processImage(null, null, this);
    }
}
