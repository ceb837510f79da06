/*
 * A Runnable that waits on a future and, for a successful result whose a flag is false, rewrites
 * the current PointState with false as its first field. It does this only when active is true and
 * the stored point still carries this runnable's requestId.
 */
package app.ui.camera2;

import androidx.compose.runtime.MutableState;

import java.util.concurrent.Future;

public final class FutureResultUpdater implements Runnable {
    public final boolean active;
    public final long requestId;
    public final a.sa.r resultsFuture;
    public final MutableState progressState;

    public FutureResultUpdater(boolean active, long requestId, a.sa.r resultsFuture, MutableState progressState) {
        this.active = active;
        this.requestId = requestId;
        this.resultsFuture = resultsFuture;
        this.progressState = progressState;
    }

    @Override
    public void run() {
        Future future = this.resultsFuture;
        Object obj;
        try {
            // get() blocks until the future completes. Any Throwable, including cancellation or
            // interruption, is caught and wrapped in a.jc.l so the next step turns it into null.
            obj = (a.aj.aj) future.get();
        } catch (Throwable th) {
            obj = new a.jc.l(th);
        }
        // A failed future is treated as having no result.
        a.aj.aj result = (a.aj.aj) (obj instanceof a.jc.l
                ? null : obj);
        // Nothing changes when active is false, when the future failed, or when result.a is true.
        if (this.active && result != null && !result.a) {
            MutableState mutableState = this.progressState;
            PointState item = (PointState) mutableState.getValue();
            // The id check ignores completions that are out of date. For example, if the state
            // holds a point with id 7 and requestId is 6, the state is left as it is.
            if (item != null && item.id == this.requestId) {
                PointState current = (PointState) mutableState.getValue();
                // The point is rebuilt with the same x, y and id; only the first field becomes
                // false. If the state was cleared between the two reads, null is written back.
                mutableState.setValue(current != null
                        ? new PointState(false, current.x, current.y, current.id)
                        : null
                );
            }
        }
    }
}
