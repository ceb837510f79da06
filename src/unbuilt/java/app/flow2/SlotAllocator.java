/*
 * One collector slot on a flow implementation, free while index is negative. a claims it: it fails
 * when index is non-negative, and otherwise copies the flow's i into index, first lowering the
 * flow's j to i when j is larger. b releases the slot by setting index to -1 and dropping the
 * continuation, then returns the flow's v for the old index.
 */
package app.flow2;

public final class SlotAllocator extends a.qd.d {
    public a.md.l continuation;
    public long index;

    @Override
    public final boolean a(a.qd.b flow) {
        a.pd.aq flowImpl = (a.pd.aq) flow;
        if (this.index >= 0L) {
            return false;
        }
        long slotIndex = flowImpl.i;
        if (slotIndex < flowImpl.j) {
            flowImpl.j = slotIndex;
        }
        this.index = slotIndex;
        return true;
    }

    @Override
    public final a.mc.c[] b(a.qd.b flow) {
        a.pd.aq flowImpl = (a.pd.aq) flow;
        long slotIndex = this.index;
        this.index = -1L;
        this.continuation = null;
        return flowImpl.v(slotIndex);
    }
}
