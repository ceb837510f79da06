/*
 * Runnable for one delivery attempt. It first runs a TaggedHandler over the event store inside the
 * guard's runCritical. It then sends through the session when the device reports a connected
 * active network, and otherwise runs a BatchBuilder under the same guard. A ComputeException
 * reschedules the request with the next attempt number, and the callback runs on every path,
 * including after an early return or an exception.
 */
package app.scheduling;

import app.camera.ParcelRecord;
import app.camera.future.TaggedHandler;
import app.camera.pipeline.EditSession;
import app.codec.BatchBuilder;
import app.persistence.EventStore;
import app.task.ComputeException;
import app.transport.UploadContext;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class ScheduleTask implements Runnable {
    public final EditSession transportContext;
    public final UploadContext request;
    public final int attemptNumber;
    public final Runnable callback;

    public ScheduleTask(EditSession transportContext, UploadContext request, int attemptNumber, Runnable callback) {
        this.transportContext = transportContext;
        this.request = request;
        this.attemptNumber = attemptNumber;
        this.callback = callback;
    }

    @Override
    public final void run() {
        EditSession session = this.transportContext;
        EventStore guard = (EventStore) session.redoStack;
        UploadContext context = this.request;
        int attempt = this.attemptNumber;
        Runnable done = this.callback;
        try {
            EventStore eventStore = (EventStore) session.eraseMask;
            // Throws NullPointerException before any critical section runs if eraseMask is null.
            eventStore.getClass();
            guard.runCritical(new TaggedHandler(eventStore, (byte) 9));
            // getActiveNetworkInfo returns null when no network is active, and the null test below
            // treats that like a disconnected network.
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) ((Context) session.adjustments).getSystemService("connectivity"))
                    .getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                session.sendEvents(context, attempt);
                // The finally block still runs the callback after this return.
                return;
            }
            guard.runCritical(new BatchBuilder(session, context, attempt));
        } catch (ComputeException e) {
            // Store failure: schedule the next attempt instead.
            ((ParcelRecord) session.zones).schedule(context, attempt + 1, false);
        } finally {
            done.run();
        }
    }
}
