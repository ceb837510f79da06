/*
 * Owns the batch studio's state in one MutableStateFlow and changes it by building a new
 * StudioBatchState and swapping it in with compareAndSet, retrying when another writer changed the
 * value first. Photos are added, replaced, selected and removed here. startTask snapshots up to 20
 * photo ids into a BatchTask tagged with a fresh token. updateItemStatus, finishItem and
 * cancelTask act only while that token still names the current unfinished task. getPhotoIds
 * supplies the usual input for startTask.
 */
package app.batch;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class BatchStore {
    
    public static final BatchStoreCompanion Companion = new BatchStoreCompanion();
    
    /**
     * Every mutator here reads the value, derives a copy and compareAndSets it, so readers see
     * whole state objects swapped in.
     */
    public final MutableStateFlow state = StateFlowKt.MutableStateFlow(new StudioBatchState());
    
    /**
     * Last token issued by startTask. It starts at 0, so the first task gets token 1.
     * isCurrentTask compares against it, which makes older tokens stale once a newer task starts.
     */
    public long nextToken;
    
    /**
     * Returns the ids of the selected photos in list order, or of every photo when nothing is
     * selected. With photos [a,b,c] and selection {c,a}, the result is [a,c].
     */
    public final ArrayList getPhotoIds() {
        List emptyList;
        StudioBatchState value = (StudioBatchState) this.state.getValue();
        List photos = value.photos;
        Set selectedIds = value.selectedIds;
        Iterable iterable = (Iterable) photos;
        ArrayList destination = new ArrayList();
        Iterator iterator = iterable.iterator();
        while (iterator.hasNext()) {
            Object element = iterator.next();
            BatchPhoto photo = (BatchPhoto) element;
            // An empty selection stands for all photos.
            if (selectedIds.isEmpty() || selectedIds.contains(photo.id)) {
                destination.add(element);
            }
        }
        emptyList = destination;
        Iterable iterable2 = (Iterable) emptyList;
        ArrayList mapped2 = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable2, 10));
        Iterator iterator2 = iterable2.iterator();
        while (iterator2.hasNext()) {
            Object element = iterator2.next();
            mapped2.add(((BatchPhoto) element).id);
        }
        return mapped2;
    }
    
    /**
     * Makes id the active photo only if some photo carries that id and no task is running;
     * otherwise it returns with no change.
     */
    public final void selectPhoto(String id) {
        MutableStateFlow flow = this.state;
        Iterable iterable = (Iterable) ((StudioBatchState) flow.getValue()).photos;
        boolean isEmpty = iterable instanceof Collection && ((Collection) iterable).isEmpty();
        if (isEmpty) {
            return;
        }
        Iterator iterator = iterable.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                return;
            }
            BatchPhoto element = (BatchPhoto) iterator.next();
            if (Intrinsics.areEqual(element.id, id)) {
                break;
            }
        }
        if (((StudioBatchState) flow.getValue()).isRunning()) {
            return;
        }
        while (true) {
            StudioBatchState currentState = (StudioBatchState) flow.getValue();
            // Mask 13 keeps photos, selection and task, so only activeId is replaced.
            if (flow.compareAndSet(currentState, StudioBatchState.copy(currentState, (List) null, id, (Set) null, (BatchTask) null, 13))) {
                return;
            }
        }
    }
    
    /**
     * Inserts or replaces a photo by id. A new id is appended and the list is cut to 20, so when
     * 20 photos already exist the new one falls off the end and is dropped. An existing id is
     * replaced in place with the new name, keeping the old thumbnail when the new one is null.
     */
    public final void updatePhoto(BatchPhoto photo) {
        List list;
        String id = photo.id;
        MutableStateFlow flow = this.state;
        // Retry until the state is swapped without a concurrent change.
        while (true) {
            StudioBatchState currentState = (StudioBatchState) flow.getValue();
            List photos = currentState.photos;
            Iterable iterable = (Iterable) photos;
            boolean isEmpty = iterable instanceof Collection && ((Collection) iterable).isEmpty();
            if (isEmpty) {
                list = CollectionsKt.take(CollectionsKt.plus((Collection) photos, photo), 20);
            } else {
                boolean anyMatch = false;
                Iterator iterator = iterable.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    Object element = iterator.next();
                    BatchPhoto photo2 = (BatchPhoto) element;
                    if (Intrinsics.areEqual(photo2.id, id)) {
                        anyMatch = true;
                        break;
                    }
                }
                if (!anyMatch) {
                    list = CollectionsKt.take(CollectionsKt.plus((Collection) photos, photo), 20);
                } else {
                    list = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
                    Iterator iterator2 = iterable.iterator();
                    while (iterator2.hasNext()) {
                        Object element = iterator2.next();
                        BatchPhoto photo2 = (BatchPhoto) element;
                        BatchPhoto mapped;
                        if (Intrinsics.areEqual(photo2.id, id)) {
                            byte[] thumbnail = photo.thumbnail;
                            if (thumbnail == null) {
                                thumbnail = photo2.thumbnail;
                            }
                            mapped = new BatchPhoto(id, thumbnail, photo.name);
                        } else {
                            mapped = photo2;
                        }
                        list.add(mapped);
                    }
                }
            }
            // With nothing active, the photo firstOrNull returns from the new list becomes active, or
            // null.
            String activeId = currentState.activeId;
            BatchPhoto first;
            if (activeId == null) {
                first = (BatchPhoto) CollectionsKt.firstOrNull(list);
                activeId = first != null ? first.id : null;
            }
            // Mask 12 keeps selection and task, while photos and activeId come from this pass.
            StudioBatchState copy = StudioBatchState.copy(currentState, list, activeId, (Set) null, (BatchTask) null, 12);
            if (flow.compareAndSet(currentState, copy)) {
                break;
            }
        }
    }
    
    /**
     * Starts a task over the given ids and returns its token, or null when a task is already
     * running or the list is empty. Duplicates are dropped in first-seen order and only the first
     * 20 ids are kept, so [a,b,a] becomes [a,b].
     */
    public final Long startTask(TaskKind taskKind, ArrayList list) {
        MutableStateFlow flow = this.state;
        if (((StudioBatchState) flow.getValue()).isRunning()) {
            return null;
        }
        Iterable iterable = (Iterable) list;
        boolean isEmpty = iterable instanceof Collection && ((Collection) iterable).isEmpty();
        if (isEmpty) {
            return null;
        }
        List nIds = CollectionsKt.take((Iterable) CollectionsKt.toList(CollectionsKt.toMutableSet(list)), 20);
        // The token is taken once, before the retry loop, so a retried swap still publishes the
        // same token that is returned.
        long token = ++this.nextToken;
        while (true) {
            StudioBatchState currentState = (StudioBatchState) flow.getValue();
            Iterable iterable2 = (Iterable) nIds;
            ArrayList mapped = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable2, 10));
            Iterator iterator2 = iterable2.iterator();
            while (iterator2.hasNext()) {
                Object element2 = iterator2.next();
                // Each item starts Pending, with no message and started false.
                mapped.add(new BatchItemResult((String) element2, ItemStatus.Pending, (String) null, false));
            }
            BatchTask task = new BatchTask(token, taskKind, mapped, false);
            // Mask 7 keeps photos, active id and selection, and the new task replaces any previous
            // one, including a finished one.
            StudioBatchState copy = StudioBatchState.copy(currentState, (List) null, (String) null, (Set) null, task, 7);
            if (flow.compareAndSet(currentState, copy)) {
                return (Long) token;
            }
        }
    }
    
    /**
     * Sets one item's status and message while token still names the running task; calls with a
     * stale token are ignored. A Running status sets started, and items already Succeeded, Failed
     * or Cancelled are never changed, so an item cannot leave a final status.
     */
    public final void updateItemStatus(long token, String id, ItemStatus status, String message) {
        if (!isCurrentTask(token)) {
            return;
        }
        MutableStateFlow flow = this.state;
        while (true) {
            StudioBatchState currentState = (StudioBatchState) flow.getValue();
            BatchTask task = currentState.task;
            if (task != null) {
                Iterable iterable = (Iterable) task.results;
                ArrayList mapped = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
                Iterator iterator = iterable.iterator();
                while (iterator.hasNext()) {
                    Object element = iterator.next();
                    BatchItemResult item = (BatchItemResult) element;
                    BatchItemResult mapped2 = item;
                    // Items that already reached a final status are left alone.
                    if (Intrinsics.areEqual(item.id, id) && !ArraysKt.asList(new ItemStatus[]{ItemStatus.Succeeded, ItemStatus.Failed, ItemStatus.Cancelled}).contains(item.status)) {
                        // Mask 1 takes status, message and started from the arguments, so the
                        // message is replaced even when it is null.
                        mapped2 = BatchItemResult.copy(item, status, message, item.started || status == ItemStatus.Running, 1);
                    }
                    mapped.add(mapped2);
                }
                // Mask 11 includes bit 8, so the task keeps its finished flag.
                task = BatchTask.copy(task, mapped, 11);
            }
            StudioBatchState copy = StudioBatchState.copy(currentState, (List) null, (String) null, (Set) null, task, 7);
            if (flow.compareAndSet(currentState, copy)) {
                break;
            }
        }
    }
    
    /**
     * Maps success to Succeeded and failure to Failed, then goes through the same token and
     * final-status checks as updateItemStatus.
     */
    public final void finishItem(long token, String id, String message, boolean success) {
        updateItemStatus(token, id, success ? ItemStatus.Succeeded : ItemStatus.Failed, message);
    }
    
    /**
     * Marks every Pending or Running item Cancelled and finishes the task, which makes isRunning
     * false and lets selectPhoto, removePhoto and startTask act again. Items already in a final
     * status stay as they are.
     */
    public final void cancelTask(long token) {
        if (!isCurrentTask(token)) {
            return;
        }
        MutableStateFlow flow = this.state;
        while (true) {
            StudioBatchState currentState = (StudioBatchState) flow.getValue();
            BatchTask task = currentState.task;
            if (task != null) {
                Iterable iterable = (Iterable) task.results;
                ArrayList mapped = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
                Iterator iterator = iterable.iterator();
                while (iterator.hasNext()) {
                    Object element = iterator.next();
                    BatchItemResult item = (BatchItemResult) element;
                    BatchItemResult mapped2 = item;
                    if (item.status == ItemStatus.Pending || item.status == ItemStatus.Running) {
                        // Mask 13 keeps the item's message and started flag, so the null and false
                        // arguments are ignored.
                        mapped2 = BatchItemResult.copy(item, ItemStatus.Cancelled, (String) null, false, 13);
                    }
                    mapped.add(mapped2);
                }
                // Mask 3 lacks bit 8, so the copy is marked finished.
                task = BatchTask.copy(task, mapped, 3);
            }
            StudioBatchState copy = StudioBatchState.copy(currentState, (List) null, (String) null, (Set) null, task, 7);
            if (flow.compareAndSet(currentState, copy)) {
                break;
            }
        }
    }
    
    /**
     * True only when token is the latest one issued, the state still holds a task with that token,
     * and that task is not finished.
     */
    public final boolean isCurrentTask(long token) {
        if (this.nextToken != token) {
            return false;
        }
        BatchTask task = ((StudioBatchState) this.state.getValue()).task;
        return task != null && task.token == token && !task.finished;
    }
    
    /**
     * Refused while a task runs. If the removed photo was active, the photo firstOrNull returns from the
     * remaining list becomes active, or null.
     */
    public final void removePhoto(String id) {
        MutableStateFlow flow = this.state;
        if (((StudioBatchState) flow.getValue()).isRunning()) {
            return;
        }
        while (true) {
            StudioBatchState currentState = (StudioBatchState) flow.getValue();
            List photos = currentState.photos;
            String activeId = currentState.activeId;
            Iterable iterable = (Iterable) photos;
            ArrayList destination = new ArrayList();
            for (Object element : iterable) {
                BatchPhoto photo = (BatchPhoto) element;
                if (!Intrinsics.areEqual(photo.id, id)) {
                    destination.add(element);
                }
            }
            List remaining = destination;
            Set selectedIds = SetsKt.minus(currentState.selectedIds, id);
            BatchPhoto firstAfter;
            if (Intrinsics.areEqual(activeId, id)) {
                firstAfter = (BatchPhoto) CollectionsKt.firstOrNull(remaining);
                activeId = firstAfter != null ? firstAfter.id : null;
            }
            // Mask 8 keeps the task. Photos, active id and selection are replaced, and the removed
            // id is also dropped from the selection.
            StudioBatchState copy = StudioBatchState.copy(currentState, remaining, activeId, selectedIds, (BatchTask) null, 8);
            if (flow.compareAndSet(currentState, copy)) {
                break;
            }
        }
    }
}
