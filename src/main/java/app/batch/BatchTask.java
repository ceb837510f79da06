/*
 * Immutable snapshot of one batch run: the token BatchStore issued for it, its kind, one result
 * per item in input order, and whether it has finished. BatchStore replaces it through copy on
 * every item update and on cancel. countDone reports progress against the size of results.
 */
package app.batch;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class BatchTask {
    
    /**
     * BatchStore.isCurrentTask compares this to reject updates meant for an older task.
     */
    public final long token;
    
    public final TaskKind kind;
    
    public final List results;
    
    /**
     * Once this is true, StudioBatchState.isRunning turns false and BatchStore stops applying item
     * updates.
     */
    public final boolean finished;
    
    public BatchTask(long token, TaskKind kind, List results, boolean finished) {
        super();
        this.token = token;
        this.kind = kind;
        this.results = results;
        this.finished = finished;
    }
    
    /**
     * Counts the items in a final status: Succeeded, Failed or Cancelled. Pending and Running are
     * not counted, so the results Succeeded, Running, Cancelled give 2.
     */
    public final int countDone() {
        Iterable<BatchItemResult> iterable = results;
        boolean isEmpty = iterable instanceof Collection && ((Collection) iterable).isEmpty();
        int count = 0;
        if (isEmpty) {
            return 0;
        }
        for (BatchItemResult item : iterable) {
            // The negative check only trips if the count wraps past Integer.MAX_VALUE.
            if (ArraysKt.asList(new ItemStatus[]{ItemStatus.Succeeded, ItemStatus.Failed, ItemStatus.Cancelled}).contains(item.status) && ++count < 0) {
                CollectionsKt.throwCountOverflow();
                throw null;
            }
        }
        return count;
    }
    
    /**
     * Token and kind come from source, and results from the argument.
     */
    public static BatchTask copy(BatchTask source, ArrayList results, int mask) {
        // Unless bit 8 keeps the old flag, the copy is marked finished.
        boolean finished = true;
        if ((mask & 8) != 0) {
            finished = source.finished;
        }
        return new BatchTask(source.token, source.kind, results, finished);
    }
    
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("BatchTask(");
        sb.append("token=");
        sb.append(token);
        sb.append(", ");
        sb.append("kind=");
        sb.append(kind);
        sb.append(", ");
        sb.append("results=");
        sb.append(results);
        sb.append(", ");
        sb.append("finished=");
        sb.append(finished);
        sb.append(')');
        return sb.toString();
    }
    
    @Override
    public int hashCode() {
        int result = Long.hashCode(token);
        result = result * 31 + kind.hashCode();
        result = result * 31 + results.hashCode();
        result = result * 31 + Boolean.hashCode(finished);
        return result;
    }
    
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BatchTask)) {
            return false;
        }
        BatchTask o = (BatchTask) other;
        if (token != o.token) {
            return false;
        }
        if (kind != o.kind) {
            return false;
        }
        if (!results.equals(o.results)) {
            return false;
        }
        if (finished != o.finished) {
            return false;
        }
        return true;
    }
}
