/*
 * Keeps resume state for the receiver's emit with two saved slots: invokeSuspend stores the result
 * in L$0, sets the sign bit of label and calls emit again with a null value and itself.
 */
package app.flow2;

public final class EmitContinuation extends a.oc.c {
    public final a.ad.af $this_$receiver;
    public Object L$0;
    public int label;
    public Object L$1;

    public EmitContinuation(a.ad.af receiver, a.mc.c continuation) {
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
