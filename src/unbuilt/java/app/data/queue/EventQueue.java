/*
 * Buffers events in an a.od.f that hb.a creates with Integer.MAX_VALUE as its first argument and a
 * ValueDispatcher over this queue as its third. When the queue is closed, any events still
 * buffered go to onDrop in one list. The constructor takes onSend from the SendHandler and onDrop
 * from a ComposeUnaryInvoker of kind 9. close is the only method, and pending serves as its
 * scratch space across calls.
 */
package app.data.queue;

import app.util.fa;
import app.util.hb;

import app.tasks.SendHandler;
import app.tasks.SuspendWorker;
import app.ui.dispatch.ComposeUnaryInvoker;
import app.ui.dispatch.ValueDispatcher;

import java.util.ArrayList;

public final class EventQueue {
    public static final EventQueueCompanion Companion = new EventQueueCompanion();
    public final a.od.f buffer;
    public final a.ld.b closed;
    public final a.xc.b onDrop;
    public final a.xc.b onSend;
    public final a.jc.q pending;
    public final SuspendWorker scope;

    public EventQueue(SendHandler sendHandler, SuspendWorker suspendWorker) {
        ComposeUnaryInvoker composeUnaryInvoker = new ComposeUnaryInvoker((byte) 9);
        this.onSend = sendHandler;
        this.onDrop = composeUnaryInvoker;
        this.scope = suspendWorker;
        this.closed = fa.a(false);
        this.buffer = hb.a(Integer.MAX_VALUE, null, new ValueDispatcher(this, (byte) 9), 2);
        this.pending = new a.jc.q();
    }

    public final void close(Throwable th) {
        a.od.f fVar = this.buffer;
        // Draining happens only when fVar.b(th, false) returns true; otherwise close does nothing.
        if (fVar.b(th, false)) {
            // Drain what is left in the buffer and pass it on in one batch.
            Object d = fVar.d();
            a.jc.q historyStack;
            while (true) {
                // The loop stops at the first d() result that is an a.od.m. Every earlier result
                // goes through a.od.n.b and is then added to the end of pending, which keeps
                // buffer order.
                boolean z = d instanceof a.od.m;
                historyStack = this.pending;
                if (z) {
                    break;
                }
                a.od.n.b(d);
                historyStack.addLast(d);
                d = fVar.d();
            }
            if (!historyStack.isEmpty()) {
                // onDrop receives a copy, so clearing pending next does not empty the list it was
                // given, and pending starts empty for any later close.
                ArrayList arrayList = new ArrayList(historyStack);
                this.onDrop.invoke(arrayList);
                historyStack.clear();
            }
        }
    }
}
