/*
 * Keeps resume state for f on the receiver: invokeSuspend stores the result in L$0, sets the sign
 * bit of label and calls f again with null and itself.
 */
package app.flow2;

public final class ShareInvokeContinuation extends a.oc.c {
    public final a.pd.c $this_invoke;
    public a.od.s I$0;
    public Object L$0;
    public int label;

    public ShareInvokeContinuation(a.pd.c receiver, a.oc.c continuation) {
        super(continuation);
        this.$this_invoke = receiver;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.L$0 = obj;
        this.label |= Integer.MIN_VALUE;
        return this.$this_invoke.f(null, this);
    }
}
