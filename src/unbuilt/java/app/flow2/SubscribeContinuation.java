/*
 * Keeps resume state for the receiver's emit, with int and collector slots. invokeSuspend records
 * the result in L$0, sets the sign bit of label and re-enters emit with a null value and itself.
 */
package app.flow2;

public final class SubscribeContinuation extends a.oc.c {
    public final a.pd.aa $this_$receiver;
    public int I$0;
    public Object L$0;
    public Object L$1;
    public a.pd.i L$2;
    public int label;

    public SubscribeContinuation(a.pd.aa receiver, a.mc.c continuation) {
        super(continuation);
        this.$this_$receiver = receiver;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.L$0 = obj;
        this.label |= Integer.MIN_VALUE;
        return this.$this_$receiver.emit(null, this);
    }
}
