/*
 * Stops a copy run that is still processing, as a no-argument function over four shared state
 * holders. When the status reads Processing, it cancels the stored job if there is one, advances
 * the generation counter, sets the status back to Idle and clears the result. In any other status
 * it changes nothing.
 */
package app.filtercopy;

import kotlin.Unit;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class CancelCopyAction extends a.yc.r implements Function0 {
    public final MutableState generation;
    public final MutableState jobHandle;
    public final MutableState result;
    public final MutableState status;

    /**
     * Arguments arrive as status, job handle, generation and result, which is not the order of the
     * field declarations.
     */
    public CancelCopyAction(MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4) {
        super(0, a.yc.t.class, "cancelCopy", "FilterCopyScreen$cancelCopy(Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;)V", 0);
        this.status = mutableState;
        this.jobHandle = mutableState2;
        this.generation = mutableState3;
        this.result = mutableState4;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        int readIntState;
        if (((LoadState) this.status.getValue()) == LoadState.Processing) {
            a.md.bh job = (a.md.bh) this.jobHandle.getValue();
            // A null handle skips only the cancel call; the generation, status and result updates
            // below still happen.
            if (job != null) {
                job.cancel(null);
            }
            MutableState mutableState = this.generation;
            readIntState = FilterCopyScreen.readIntState(mutableState);
            // Example: a generation of 3 becomes 4.
            mutableState.setValue(Integer.valueOf(readIntState + 1));
            this.status.setValue(LoadState.Idle);
            this.result.setValue(null);
        }
        return Unit.INSTANCE;
    }
}
