/*
 * Packages captured Compose state into a no-argument callback. When invoked, it forwards to one of
 * two CameraScreenKt functions, chosen by which constructor built it. Both constructors store
 * seven values in the same fields. The eighth value, kept in $captureJob, is a MutableState for
 * the first constructor and a SnapshotStateList for the second. Invoke returns the same unit
 * object in both branches.
 */
package app.camera2;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class StateListAction implements Function0 {
    public final byte $r8$classId;
    public final Object $captureJob;
    public final List $itemIds;
    public final Function0 $onVoted;
    public final State $position;
    public final MutableState $runId;
    public final MutableState $stack;
    public final MutableState $userId;
    public final MutableState $votes;

    /**
     * Sets kind 0. Invoke then calls collectItemNames with the values in this parameter order and
     * passes $captureJob last, cast to MutableState.
     */
    public StateListAction(List list, Function0 function0, State state, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5) {
        this.$r8$classId = 0;
        this.$itemIds = list;
        this.$onVoted = function0;
        this.$position = state;
        this.$votes = mutableState;
        this.$userId = mutableState2;
        this.$stack = mutableState3;
        this.$runId = mutableState4;
        this.$captureJob = mutableState5;
    }

    /**
     * Sets kind 1. Invoke then calls stopCapturing with the SnapshotStateList first, followed by
     * the other seven values in this order.
     */
    public StateListAction(SnapshotStateList snapshotStateList, List list, Function0 function0, State state, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4) {
        this.$r8$classId = 1;
        this.$captureJob = snapshotStateList;
        this.$itemIds = list;
        this.$onVoted = function0;
        this.$position = state;
        this.$votes = mutableState;
        this.$userId = mutableState2;
        this.$stack = mutableState3;
        this.$runId = mutableState4;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.$r8$classId;
        a.ic.af unit = a.ic.af.a;
        // The field is read once here and cast inside each branch, because its runtime type
        // depends on which constructor ran.
        Object obj = this.$captureJob;
        switch (i) {
            case 0:
                CameraScreenKt.collectItemNames(this.$itemIds, this.$onVoted, this.$position, this.$votes, this.$userId, this.$stack, this.$runId, (MutableState) obj);
                break;
            default:
                SnapshotStateList snapshotStateList = (SnapshotStateList) obj;
                List list = this.$itemIds;
                CameraScreenKt.stopCapturing(snapshotStateList, list, this.$onVoted, this.$position, this.$votes, this.$userId, this.$stack, this.$runId);
                break;
        }
        return unit;
    }
}
