/*
 * Continuation that, when resumed, stores the result, sets the sign bit of label and calls
 * CaptureConfig.run with three nulls and itself.
 */
package app.flow;

public final class SuspendingContinuation extends a.oc.c {
    public a.xc.d owner;
    public Object input;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return CaptureConfig.run(null, null, null, this);
    }

    public SuspendingContinuation(a.mc.c continuation) {
        super(continuation);
    }
}
