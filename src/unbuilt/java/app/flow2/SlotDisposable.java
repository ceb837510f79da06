/*
 * Handle for one value placed at a fixed index in a flow's buffer array; dispose clears that
 * position.
 */
package app.flow2;

public final class SlotDisposable implements a.md.ap {
    public final a.md.l continuation;
    public final a.pd.aq flow;
    public final long index;
    public final Object value;

    public SlotDisposable(a.pd.aq flowImpl, long index, Object value, a.md.l continuation) {
        this.flow = flowImpl;
        this.index = index;
        this.value = value;
        this.continuation = continuation;
    }

    @Override
    public final void dispose() {
        a.pd.aq flowImpl = this.flow;
        // The work happens under the flow's lock. It runs only while index is at or past the
        // flow's p() and the array position still holds this handle; any other object there means
        // the position was already reused, so nothing is written.
        synchronized (flowImpl) {
            if (this.index >= flowImpl.p()) {
                Object[] buffer = flowImpl.h;
                long slotIndex = this.index;
                // index & (length - 1) equals index modulo length when length is a power of two,
                // so with length 8, index 13 maps to position 5.
                if (buffer[(int) slotIndex & buffer.length - 1] == this) {
                    a.pd.k.o(buffer, slotIndex, a.pd.k.c_2);
                    flowImpl.k();
                }
            }
        }
    }
}
