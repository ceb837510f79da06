/*
 * Updates the export queue's batch state for one task id and key, rebuilding the item list of the
 * matching export record and writing it back. The rebuild restarts from a freshly read state each
 * time stateFlow.j rejects the pair of expected and updated values.
 */
package app.studio.jobs;

import app.batch.BatchItem;
import app.batch.BatchSelectionState;
import app.batch.BatchSelectionViewModel;
import app.batch.ExportRecord;
import app.batch.ImportStatus;

import com.pelvavan.app.studio.StudioViewModel;

import java.util.ArrayList;

public final class CancelTaskJob extends a.pc.i implements a.yc.d {
    public final StudioViewModel this$0;
    public final long $taskId;
    public final String $taskKey;

    /**
     * taskId selects the export record; taskKey selects items within it.
     */
    public CancelTaskJob(StudioViewModel studioViewModel, long taskId, String taskKey, a.nc.c continuation) {
        super(2, continuation);
        this.this$0 = studioViewModel;
        this.$taskId = taskId;
        this.$taskKey = taskKey;
    }

    @Override
    public final a.nc.c create(Object obj, a.nc.c continuation) {
        return new CancelTaskJob(this.this$0, this.$taskId, this.$taskKey, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CancelTaskJob cancelTaskJob = (CancelTaskJob) create((a.nd.ab) obj, (a.nc.c) obj2);
        a.jc.af unit = a.jc.af.a;
        cancelTaskJob.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a.jc.a_2.e(obj);
        BatchSelectionViewModel exportQueue = this.this$0.exportQueue;
        String taskKey = this.$taskKey;
        a.qd.ba stateFlow = exportQueue.state;
        Object expected;
        BatchSelectionState updated;
        // Marks the matching running or cancelled item of the current batch as succeeded.
        do {
            Object value;
            expected = value = stateFlow.getValue();
            updated = (BatchSelectionState) value;
            ExportRecord record = updated.exportRecord;
            // A null record or a different id leaves updated as the value just read, so j is given
            // the same object twice.
            if (record != null && record.id == this.$taskId) {
                Iterable items = (Iterable) record.items;
                ArrayList list = new ArrayList<>(a.kc.u.o(items, 10));
                for (BatchItem item : (Iterable<BatchItem>) items) {
                    // All three conditions must hold: the key equals taskKey, the item is
                    // selected, and its status is Running or Cancelled. For example, a selected
                    // Running item with that key becomes Succeeded, while an unselected one or one
                    // already Succeeded is copied unchanged.
                    if (a.zc.u.c(item.key, taskKey) && item.selected
                            && a.kc.r.au(new ImportStatus[]{ImportStatus.Running, ImportStatus.Cancelled}).contains(item.status)) {
                        item = BatchItem.copy$default(item, ImportStatus.Succeeded, null, false, 9);
                    }
                    list.add(item);
                }
                updated = BatchSelectionState.copy$default(updated, null, null, null, ExportRecord.copy$default(record, list, 11), 7);
            }
        } while (!stateFlow.j(expected, updated));
        return a.jc.af.a;
    }
}
