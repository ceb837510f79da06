/*
 * Keeps resume state and five saved slots for the receiver's collect: invokeSuspend records the
 * result in L$0, sets the sign bit of label and calls collect with itself. It then returns the
 * suspended marker whatever collect returned.
 */
package app.flow2;

public final class CollectStateContinuation extends a.oc.c {
    public final a.pd.ba $this_$receiver;
    public Object L$0;
    public a.pd.bb L$1;
    public a.md.bh L$2;
    public a.pd.i L$3;
    public Object L$4;
    public Object L$5;
    public int label;

    public CollectStateContinuation(a.pd.ba receiver, a.mc.c continuation) {
        super(continuation);
        this.$this_$receiver = receiver;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.L$0 = obj;
        this.label |= Integer.MIN_VALUE;
        this.$this_$receiver.collect(null, this);
        return a.nc.a_2.COROUTINE_SUSPENDED;
    }
}
