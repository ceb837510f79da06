/*
 * Runs as a coroutine body that rewrites the export queue's batch state so that one item of the
 * current batch is reported as succeeded. invokeSuspend reads the shared MutableStateFlow, builds
 * a new StudioBatchState holding a new result list, and publishes it with compareAndSet. It
 * retries until no other writer has changed the state in between. The token and item id captured
 * at construction pick the batch and the item, and create copies them into a fresh instance for
 * each launch.
 */
package app.studio;

import app.batch.BatchItemResult;
import app.batch.BatchStore;
import app.batch.BatchTask;
import app.batch.ItemStatus;
import app.batch.StudioBatchState;

import com.pelvavan.app.studio.StudioViewModel;

import java.util.ArrayList;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class CancelRunningCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final StudioViewModel viewModel;
    /**
     * Batch identity checked against the current task's token; a task carrying any other token is
     * left untouched.
     */
    public final long token;
    public final String itemId;

    public CancelRunningCoroutine(StudioViewModel viewModel, long token, String itemId, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.token = token;
        this.itemId = itemId;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        long token = this.token;
        String itemId = this.itemId;
        return new CancelRunningCoroutine(viewModel, token, itemId, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        CancelRunningCoroutine coroutine = (CancelRunningCoroutine) create((CoroutineScope) scope,
                (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        // invokeSuspend has no suspension point, so the whole update finishes inside this call,
        // and Unit is returned whatever it produced.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        BatchStore jobTracker = viewModel.getExportQueue();
        String itemId = this.itemId;
        MutableStateFlow stateFlow = jobTracker.state;
        Object current;
        StudioBatchState updated;
        // If compareAndSet fails because the flow changed after getValue, the loop starts over
        // from the new value, so a concurrent update is never overwritten.
        do {
            current = stateFlow.getValue();
            updated = (StudioBatchState) current;
            BatchTask task = updated.task;
            // Marks the item as succeeded if it is still running or cancelled within the current batch.
            if (task != null && task.token == token) {
                Iterable results = (Iterable) task.results;
                ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(results, 10));
                for (BatchItemResult item : (Iterable<BatchItemResult>) results) {
                    if (Intrinsics.areEqual(item.id, itemId) && item.started
                            && CollectionsKt.listOf(new ItemStatus[]{ItemStatus.Running, ItemStatus.Cancelled})
                                    .contains(item.status)) {
                        item = BatchItemResult.copy(item, ItemStatus.Succeeded, null, false, 9);
                    }
                    list.add(item);
                }
                // When the task is null or its token differs, updated is still the value that was
                // read, and compareAndSet stores it back unchanged.
                updated = StudioBatchState.copy(updated, null, null, null, BatchTask.copy(task, list, 11), 7);
            }
        } while (!stateFlow.compareAndSet(current, updated));
        return Unit.INSTANCE;
    }
}
