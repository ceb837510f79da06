/*
 * Keeps resume state for collect on the given collector: invokeSuspend stores the result in L$0,
 * sets the sign bit of label and calls collect again with a null collector and itself.
 */
package app.flow2;

public final class CollectContinuation extends a.oc.c {
    public final a.pd.w $collector;
    public a.qd.r $this_run;
    public Object L$0;
    public int label;

    public CollectContinuation(a.pd.w scopedFlow, a.mc.c continuation) {
        super(continuation);
        this.$collector = scopedFlow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.L$0 = obj;
        this.label |= Integer.MIN_VALUE;
        return this.$collector.collect(null, this);
    }
}
