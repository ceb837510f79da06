/*
 * Keeps resume state for the receiver's emit: invokeSuspend records the resumed result in L$0,
 * sets the sign bit of label while keeping its low bits, and calls emit again with a null value
 * and itself.
 */
package app.flow2;

public final class ChannelEmitContinuation extends a.oc.c {
    public final a.pd.ah $this_$receiver;
    public Object L$0;
    public int label;

    public ChannelEmitContinuation(a.pd.ah receiver, a.mc.c continuation) {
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
