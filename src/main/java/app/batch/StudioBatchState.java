/*
 * Immutable state of the whole studio, held in BatchStore's flow: the photo list, the active photo
 * id, the selected ids, and the current or last task. Every change builds a new instance through
 * copy, and equals compares all four fields by value.
 */
package app.batch;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Set;

public final class StudioBatchState {
    
    public final List photos;
    
    /**
     * Null in the initial state and after the last photo is removed.
     */
    public final String activeId;
    
    /**
     * An empty set means no explicit selection, which getPhotoIds treats as all photos.
     */
    public final Set selectedIds;
    
    /**
     * Kept after it finishes until the next startTask replaces it, so its results stay visible.
     */
    public final BatchTask task;
    
    /**
     * selectPhoto, removePhoto and startTask refuse to act while this is true.
     */
    public final boolean isRunning() {
        return task != null && !task.finished;
    }
    
    public StudioBatchState(List photos, String activeId, Set selectedIds, BatchTask task) {
        super();
        this.photos = photos;
        this.activeId = activeId;
        this.selectedIds = selectedIds;
        this.task = task;
    }
    
    /**
     * Starts with no photos, no active id, an empty selection and no task.
     */
    public StudioBatchState() {
        this(CollectionsKt.emptyList(), null, SetsKt.emptySet(), null);
    }
    
    /**
     * Each mask bit keeps one field from source instead of the argument: 1 photos, 2 activeId, 4
     * selectedIds, 8 task. Mask 7 therefore replaces only the task.
     */
    public static StudioBatchState copy(StudioBatchState source, List photos, String activeId, Set selectedIds, BatchTask task, int mask) {
        if ((mask & 1) != 0) {
            photos = source.photos;
        }
        if ((mask & 2) != 0) {
            activeId = source.activeId;
        }
        if ((mask & 4) != 0) {
            selectedIds = source.selectedIds;
        }
        if ((mask & 8) != 0) {
            task = source.task;
        }
        return new StudioBatchState(photos, activeId, selectedIds, task);
    }
    
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("StudioBatchState(");
        sb.append("photos=");
        sb.append(this.photos);
        sb.append(", ");
        sb.append("activeId=");
        sb.append(this.activeId);
        sb.append(", ");
        sb.append("selectedIds=");
        sb.append(this.selectedIds);
        sb.append(", ");
        sb.append("task=");
        sb.append(this.task);
        sb.append(')');
        return sb.toString();
    }
    
    @Override
    public int hashCode() {
        int result = photos.hashCode();
        result = result * 31 + (activeId != null ? activeId.hashCode() : 0);
        result = result * 31 + selectedIds.hashCode();
        result = result * 31 + (task != null ? task.hashCode() : 0);
        return result;
    }
    
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StudioBatchState)) {
            return false;
        }
        StudioBatchState o = (StudioBatchState) other;
        if (!Intrinsics.areEqual(photos, o.photos)) {
            return false;
        }
        if (!Intrinsics.areEqual(activeId, o.activeId)) {
            return false;
        }
        if (!Intrinsics.areEqual(selectedIds, o.selectedIds)) {
            return false;
        }
        if (!Intrinsics.areEqual(task, o.task)) {
            return false;
        }
        return true;
    }
}
