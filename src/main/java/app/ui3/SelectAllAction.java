/*
 * Toggles the batch selection held in a BatchStore's state flow, as a zero-argument function bound
 * to that store. Unless a batch run is in progress, it replaces the selected id set with either
 * every photo id or an empty set, retrying until the state flow accepts the update.
 */
package app.ui3;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlinx.coroutines.flow.MutableStateFlow;

import app.batch.BatchPhoto;
import app.batch.BatchStore;
import app.batch.StudioBatchState;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function0;

public final class SelectAllAction extends FunctionReferenceImpl implements Function0 {
    public SelectAllAction(BatchStore store) {
        super(0, store, BatchStore.class, "selectAll", "selectAll()V", 0);
    }

    @Override
    public Object invoke() {
        MutableStateFlow state = ((BatchStore) this.receiver).state;
        if (!((StudioBatchState) state.getValue()).isRunning()) {
            StudioBatchState currentState;
            Set selectedIds;
            // Each pass rebuilds the set from a fresh read, so if another writer changes the state
            // before compareAndSet, the loop retries instead of overwriting that change.
            do {
                currentState = (StudioBatchState) state.getValue();
                List photos = currentState.photos;
                // Clears the selection when every photo is already selected, otherwise selects all of them.
                if (currentState.selectedIds.size() == photos.size()) {
                    selectedIds = SetsKt.emptySet();
                } else {
                    // Only counts are compared here: with 2 of 3 photos selected, all three ids
                    // are collected.
                    ArrayList ids = new ArrayList(CollectionsKt.collectionSizeOrDefault(photos, 10));
                    for (Object element : photos) {
                        ids.add(((BatchPhoto) element).id);
                    }
                    selectedIds = CollectionsKt.toSet(ids);
                }
            } while (!state.compareAndSet(currentState, StudioBatchState.copy(currentState, null, null, selectedIds, null, 11)));
        }
        return Unit.INSTANCE;
    }
}
