/*
 * Handles a pending action string stored in Compose state, once nothing is loading and no items
 * are pending. The action and its confirmation are cleared before dispatch, so each request is
 * handled once. "close" and "finish" both cancel the two outstanding jobs, then dismiss when
 * nothing is selected. Otherwise "close" sets pager to true, and "finish" publishes the selected
 * file names and sets done. The body never suspends, so invoke runs it to completion straight
 * away.
 */
package app.ui.camera2;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ActionEventHandler extends SuspendLambda implements Function2 {

    public final List selectedItems;

    public final SnapshotStateList pendingItems;

    public final MutableState closeJob;

    public final State loading;

    public final MutableState finishJob;

    public final MutableState done;

    public final MutableState selectedNames;

    public final MutableState pager;

    public final Function0 onDismiss;

    public final MutableState action;

    public final MutableState confirmAction;

    public ActionEventHandler(
            SnapshotStateList list,
            List selectedItems_,
            Function0 onDismiss_,
            MutableState action_,
            State loading_,
            MutableState confirmAction_,
            MutableState finishJob_,
            MutableState closeJob_,
            MutableState pager_,
            MutableState selectedNames_,
            MutableState done_,
            Continuation continuation) {
        super(2, continuation);
        this.pendingItems = list;
        this.selectedItems = selectedItems_;
        this.onDismiss = onDismiss_;
        this.action = action_;
        this.loading = loading_;
        this.confirmAction = confirmAction_;
        this.finishJob = finishJob_;
        this.closeJob = closeJob_;
        this.pager = pager_;
        this.selectedNames = selectedNames_;
        this.done = done_;
    }

    /**
     * Builds a new instance over the same shared states for each coroutine start, leaving this
     * instance reusable.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        MutableState selectedNames_ = this.selectedNames;
        MutableState done_ = this.done;
        return new ActionEventHandler(
                this.pendingItems,
                this.selectedItems,
                this.onDismiss,
                this.action,
                this.loading,
                this.confirmAction,
                this.finishJob,
                this.closeJob,
                this.pager,
                selectedNames_,
                done_,
                continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ActionEventHandler instance = (ActionEventHandler) create(
                (CoroutineScope) obj, (Continuation) obj2);
        Unit returnValue = Unit.INSTANCE;
        instance.invokeSuspend(returnValue);
        return returnValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(obj);
        String actionName = (String) this.action.getValue();
        // All three conditions must hold. For example, "close" while loading is true leaves the
        // action stored and untouched until a later run.
        if (actionName != null
                && !((Boolean) this.loading.getValue()).booleanValue()
                && this.pendingItems.isEmpty()) {
            // Clearing happens for any non-null string. A value other than "close" or "finish" is
            // therefore consumed and dropped without effect.
            MutableState state = this.action;
            state.setValue(null);
            this.confirmAction.setValue(null);
            if (actionName.equals("close")) {
                // A null state means there is no job to cancel. Both jobs are cancelled whichever
                // branch later runs.
                a.nd.bi deferredValue = (a.nd.bi) this.finishJob.getValue();
                if (deferredValue != null) {
                    deferredValue.cancel(null);
                }
                a.nd.bi closeDeferred = (a.nd.bi) this.closeJob.getValue();
                if (closeDeferred != null) {
                    closeDeferred.cancel(null);
                }
                // With no selection the screen is dismissed at once. Otherwise pager is set to
                // true instead.
                if (this.selectedItems.isEmpty()) {
                    this.onDismiss.invoke();
                } else {
                    CameraScreenKt.setBooleanState(this.pager, true);
                }
            } else if (actionName.equals("finish")) {
                a.nd.bi deferredValue = (a.nd.bi) this.finishJob.getValue();
                if (deferredValue != null) {
                    deferredValue.cancel(null);
                }
                a.nd.bi closeDeferred = (a.nd.bi) this.closeJob.getValue();
                if (closeDeferred != null) {
                    closeDeferred.cancel(null);
                }
                if (this.selectedItems.isEmpty()) {
                    this.onDismiss.invoke();
                } else {
                    List availableItems = this.selectedItems;
                    // For a collection, the capacity is simply the list's size.
                    ArrayList namesList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(availableItems, 10));
                    Iterator<CameraRollEntry> iterator = availableItems.iterator();
                    while (iterator.hasNext()) {
                        // Only the bare file name is kept, and toSet merges duplicates. For
                        // example, x/a.jpg and y/a.jpg become {a.jpg}.
                        namesList.add(iterator.next().file.getName());
                    }
                    Set selectedSet = CollectionsKt.toSet(namesList);
                    // The names are written before done becomes true, so anything reacting to done
                    // can already read them.
                    this.selectedNames.setValue(selectedSet);
                    MutableState completedState = this.done;
                    completedState.setValue(true);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
