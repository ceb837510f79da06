/*
 * Coroutine body that publishes a ProcessStage into a result state, but only while the run it was
 * created for is still current. create clones it with a new continuation, invoke runs that clone's
 * invokeSuspend, and the check compares the selection's int against target and the load state
 * against Processing.
 */
package app.filtercopy;

import app.filter3.ProcessStage;

import a.ic.af;

import androidx.compose.runtime.MutableState;

public final class ProcessingWatcher extends a.oc.i implements a.xc.d {
    public final MutableState processState;
    public final MutableState result;
    public final MutableState selection;
    public final int target;
    public final ProcessStage variant;

    public ProcessingWatcher(int i, ProcessStage processStage, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, a.mc.c continuation) {
        // Arity 2 matches the two arguments invoke takes.
        super(2, continuation);
        MutableState mutableState4 = mutableState3;
        this.target = i;
        this.variant = processStage;
        this.selection = mutableState;
        this.processState = mutableState2;
        this.result = mutableState4;
    }

    @Override
    public final a.mc.c create(Object obj, a.mc.c continuation) {
        MutableState mutableState = this.selection;
        MutableState mutableState2 = this.processState;
        MutableState mutableState3 = this.result;
        return new ProcessingWatcher(this.target, this.variant, mutableState, mutableState2, mutableState3, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((ProcessingWatcher) create((a.md.aa) obj, (a.mc.c) continuation)).invokeSuspend(af.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a.ic.a_2.e(obj);
        // only publish the stage if the selection and state still match this run
        if (FilterCopyScreenKt.readIntState(this.selection) == this.target && this.processState.getValue() == LoadState.Processing) {
            this.result.setValue(this.variant);
        }
        return af.a;
    }
}
