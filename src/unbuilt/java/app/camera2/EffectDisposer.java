/*
 * Tears down a creative sheet's work when its disposable effect leaves composition. dispose clears
 * the alive flag and ends the session's current job and requests under the session lock. It then
 * cancels the listed jobs, releases the selected items to the listener, closes the camera pipeline
 * and hides the sheet.
 */
package app.camera2;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import app.creative.CreativeListener;
import app.session.CreativeItem2;
import app.session.SessionJob;
import app.session.SheetSession;
import app.util.ResultHolder;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlinx.coroutines.Job;

public final class EffectDisposer implements DisposableEffectResult {
    public final AtomicBoolean alive;
    public final SheetSession session;
    public final SnapshotStateList items;
    public final ResultHolder listenerHolder;
    public final ResultHolder selectionHolder;
    public final GlCameraPipeline closeable;
    public final MutableState visible;
    public final MutableState expanded;

    public EffectDisposer(AtomicBoolean alive, SheetSession session,
            SnapshotStateList items, ResultHolder listenerHolder, ResultHolder selectionHolder,
            GlCameraPipeline closeable, MutableState visible, MutableState expanded) {
        this.alive = alive;
        this.session = session;
        this.items = items;
        this.listenerHolder = listenerHolder;
        this.selectionHolder = selectionHolder;
        this.closeable = closeable;
        this.visible = visible;
        this.expanded = expanded;
    }

    @Override
    public final void dispose() {
        // The flag is cleared before anything else, so code that checks it sees the sheet as gone
        // while the rest of teardown runs.
        alive.set(false);
        SheetSession session = this.session;
        // Job and request changes happen under session.lock, so they form one step for any other
        // holder of that lock. State 2 is set and announced only if a request was active.
        synchronized (session.lock) {
            SessionJob job = session.currentJob;
            if (job != null) {
                job.finish(null, null);
            }
            if (session.activeRequest != null) {
                session.state = 2;
                session.notifyStateChanged();
            }
            session.pendingRequest = null;
            session.activeRequest = null;
        }
        // toList iterates a copy of the list, so the loop is unaffected if cancelling changes
        // items.
        for (Job job2 : (List<Job>) items.toList()) {
            job2.cancel(null);
        }
        CreativeListener listener = (CreativeListener) listenerHolder.value;
        if (listener != null) {
            // When a listener is set, selectionHolder.value must hold a Collection or the cast
            // throws; its items are passed to the listener as an array.
            CreativeItem2[] itemsArray = (CreativeItem2[]) ((Collection) selectionHolder.value).toArray(new CreativeItem2[0]);
            listener.release(Arrays.copyOf(itemsArray, itemsArray.length));
        }
        GlCameraPipeline pipeline = this.closeable;
        if (pipeline != null) {
            pipeline.close();
        }
        // Visibility and expansion are reset last, after all work has been stopped.
        MutableState visible = this.visible;
        Boolean bool = Boolean.FALSE;
        visible.setValue(bool);
        expanded.setValue(bool);
    }
}
