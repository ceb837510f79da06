/*
 * Keeps resume state for the static a.pd.aq.l, with the receiver flow, a SlotAllocator and other
 * saved slots. invokeSuspend stores the result in result rather than L$0, sets the sign bit of
 * label, calls l with itself and returns the suspended marker without using l's result.
 */
package app.flow2;

public final class ResetContinuation extends a.oc.c {
    public final a.pd.aq $this_$receiver;
    public a.pd.i L$0;
    public a.pd.aq L$1;
    public SlotAllocator L$2;
    public a.md.bh L$4;
    public Object result;
    public int label;

    public ResetContinuation(a.pd.aq receiver, a.mc.c continuation) {
        super(continuation);
        this.$this_$receiver = receiver;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        a.pd.aq.l(this.$this_$receiver, null, this);
        return a.nc.a_2.COROUTINE_SUSPENDED;
    }
}
