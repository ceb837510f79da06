/*
 * Read-only view that pairs a mutable state flow with a job; collect and getValue delegate
 * straight to the wrapped flow.
 */
package app.flow2;

public final class SharedFlowView implements StateSource, a.pd.h, a.qd.o {
    public final StateSource flow;
    private final a.md.bh job;

    public SharedFlowView(MutableStateFlow mutableStateFlow, a.md.e0 job) {
        this.flow = mutableStateFlow;
        this.job = job;
    }

    @Override
    public final Object collect(a.pd.i collector, a.mc.c continuation) {
        return this.flow.collect(collector, continuation);
    }

    @Override
    public final a.pd.h a(a.mc.g context, int capacity, a.od.a_2 onBufferOverflow) {
        // The view itself comes back only for DROP_OLDEST with capacity 0, 1 or -2. For example,
        // capacity 1 with DROP_OLDEST returns this, while capacity 5 or any other policy goes to
        // a.pd.k.m.
        return ((capacity < 0 || capacity >= 2) && capacity != -2 || onBufferOverflow != a.od.a_2.DROP_OLDEST) ? a.pd.k.m(this, context, capacity, onBufferOverflow) : this;
    }

    @Override
    public final Object getValue() {
        return this.flow.getValue();
    }
}
