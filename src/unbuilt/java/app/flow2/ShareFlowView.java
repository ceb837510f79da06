/*
 * Read-only view that pairs a buffered flow implementation with a job. collect forwards the
 * collector to the buffer and returns the suspended marker in every case, without using the
 * buffer's return value. a passes the view, together with context, capacity and overflow policy,
 * to a.pd.k.m.
 */
package app.flow2;

public final class ShareFlowView implements SharedFlowBase, a.pd.h, a.qd.o {
    public final a.pd.aq buffer;
    private final a.md.bh job;

    public ShareFlowView(a.pd.aq flowImpl, a.md.e0 job) {
        this.buffer = flowImpl;
        this.job = job;
    }

    @Override
    public final a.pd.h a(a.mc.g context, int capacity, a.od.a_2 onBufferOverflow) {
        return a.pd.k.m(this, context, capacity, onBufferOverflow);
    }

    @Override
    public final Object collect(a.pd.i collector, a.mc.c continuation) {
        this.buffer.collect(collector, continuation);
        return a.nc.a_2.COROUTINE_SUSPENDED;
    }
}
