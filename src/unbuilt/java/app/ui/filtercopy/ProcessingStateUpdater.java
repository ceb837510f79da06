/*
 * A suspend lambda that writes a ProcessingStage into targetState, but only while the run that
 * created it is still the current one. It keeps the run index it started with, compares it with
 * indexState, and also requires stateFlow to still hold CopyState.Processing. create clones it
 * with a new completion, and invoke runs it at once.
 */
package app.ui.filtercopy;

import a.jc.ResultKt;
import a.jc.Unit;
import a.nc.Continuation;
import app.studio.chain.CoroutineScope;
import a.pc.SuspendLambda;
import app.image.ProcessingStage;

import androidx.compose.runtime.MutableState;

public final class ProcessingStateUpdater extends SuspendLambda implements a.yc.d {
    public final int expectedIndex;
    public final MutableState indexState;
    public final MutableState stateFlow;
    public final MutableState targetState;
    public final ProcessingStage target;

    public ProcessingStateUpdater(int i, ProcessingStage processingStage, MutableState indexState, MutableState stateFlow, MutableState targetState, Continuation previous) {
        super(2, previous);
        this.expectedIndex = i;
        this.target = processingStage;
        this.indexState = indexState;
        this.stateFlow = stateFlow;
        this.targetState = targetState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ProcessingStateUpdater(this.expectedIndex, this.target, this.indexState, this.stateFlow, this.targetState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // Whatever invokeSuspend returns is discarded and Unit is returned.
        Continuation completion = (Continuation) continuation;
        ((ProcessingStateUpdater) create((CoroutineScope) obj, completion)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object result = obj;
        // Example: started with expectedIndex 3, if indexState has moved to 4, or the state is
        // Idle or Loading, the stage is dropped and targetState keeps its old value.
        ResultKt.throwOnFailure(result);
        // Only publish the stage if this run is still the current one and still processing.
        if (this.expectedIndex == ((Number) this.indexState.getValue()).intValue() && ((CopyState) this.stateFlow.getValue()) == CopyState.Processing) {
            this.targetState.setValue(this.target);
        }
        return Unit.INSTANCE;
    }
}
