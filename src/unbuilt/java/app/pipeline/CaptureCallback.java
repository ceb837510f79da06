/*
 * Reacts to camera callbacks for tagged requests by settling queued waiters in the shared
 * PendingCaptures. Each callback reads the REQUEST_ID on the result and takes the pending lock. It
 * then works through the head of the queue while the head's priority is at or below that id,
 * consuming one budget unit per entry. k passes a.ic.af.a to each waiter's ao, and v passes a
 * Throwable naming the failure reason to bb.
 */
package app.pipeline;

/**
 * Callback for pending capture results.
 */
public final class CaptureCallback implements a.ac.g0 {
    public final PendingCaptures pending;

    public CaptureCallback(PendingCaptures session) {
        this.pending = session;
    }

    @Override
    public void k(a.ac.j0 effect, long timestamp, a.ad.q frameNumber) {
        // When the budget is exhausted the event is ignored, without reading the result or taking
        // the lock.
        if (pending.budget.remaining == 0) {
            return;
        }
        Integer taskId = (Integer) effect.a(RequestKeys.REQUEST_ID);
        // Results that carry no REQUEST_ID are ignored.
        if (taskId == null) {
            return;
        }

        int requestId = taskId;
        PendingCaptures repo = pending;
        synchronized (repo.lock) {
            a.jc.q tasks = repo.queue;


            // For example, with heads of priority 3, 4 and 6 and requestId 5, the entries with 3
            // and 4 are settled and the one with 6 stays queued.
            while (!tasks.isEmpty() && ((EditMode) tasks.first()).priority <= requestId) {
                a.md.q consumer = ((EditMode) tasks.first()).consumer;
                a.ic.af unit = a.ic.af.a;

                ((a.md.r) consumer).ao(unit);
                a.jc.y.ab(tasks);
                // The budget is consumed once for each entry settled in this loop.
                pending.budget.consume();

            }

            return;
        }
    }


    @Override
    public void v(a.ac.j0 effect, long timestamp, a.ac.i0 captureFailure) {

        if (pending.budget.remaining == 0) {
            return;
        }

        Integer taskId = (Integer) effect.a(RequestKeys.REQUEST_ID);
        if (taskId == null) {
            return;
        }

        int requestId = taskId;
        PendingCaptures repo = pending;
        synchronized (repo.lock) {
            a.jc.q tasks = repo.queue;
            // The message is built once per event, and every entry drained in this pass receives
            // the same Throwable.
            Throwable failure = new Throwable(
                    "Failed in framework level" + " with CaptureFailure.reason = " +
                            captureFailure.x());

            while (!tasks.isEmpty() && ((EditMode) tasks.first()).priority <= requestId) {
                ((a.md.r) ((EditMode) tasks.first()).consumer).bb(failure);
                a.jc.y.ab(tasks);
                pending.budget.consume();
            }

            return;
        }

    }
}
