/*
 * Runs one of three project lookups by id as a coroutine body, and kind picks the lookup. invoke
 * builds a fresh instance through create, carrying over kind, the view model and the id, then
 * calls invokeSuspend on it directly with Unit. No branch suspends, so the result comes back from
 * that single call. Kinds 0 and 1 scan the full project list loaded from the store, while kind 2
 * asks the store for the id directly.
 */
package app.studio.jobs;

import com.pelvavan.app.data.StudioProject;
import com.pelvavan.app.studio.StudioViewModel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

public final class ProjectLookup extends SuspendLambda implements Function2 {
    public final byte kind;
    public final String $pid;
    public final StudioViewModel this$0;

    public ProjectLookup(StudioViewModel studioViewModel, String pid, Continuation continuation, byte kind) {
        super(2, continuation);
        this.kind = kind;
        this.this$0 = studioViewModel;
        this.$pid = pid;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // create must keep kind unchanged, because invokeSuspend branches on it to choose the
        // lookup.
        switch (this.kind) {
            case 0:
                return new ProjectLookup(this.this$0, this.$pid, continuation, (byte) 0);
            case 1:
                return new ProjectLookup(this.this$0, this.$pid, continuation, (byte) 1);
            default:
                return new ProjectLookup(this.this$0, this.$pid, continuation, (byte) 2);
        }
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (kind) {
            case 0:
                return ((ProjectLookup) create(coroutineScope, continuation)).invokeSuspend(unit);
            case 1:
                return ((ProjectLookup) create(coroutineScope, continuation)).invokeSuspend(unit);
            default:
                return ((ProjectLookup) create(coroutineScope, continuation)).invokeSuspend(unit);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        byte kind = this.kind;
        String pid = this.$pid;
        StudioViewModel studioViewModel = this.this$0;
        switch (kind) {
            case 0: {
                // throwOnFailure rethrows when the resume value holds a failure, so a failed start
                // never reaches the scan.
                ResultKt.throwOnFailure(obj);
                Object found = null;
                // The first project whose getId equals pid is returned and the loop stops. If none
                // matches, or the loaded list is empty, found stays null.
                for (Object candidate : studioViewModel.app.projectStore().load()) {
                    if (Intrinsics.areEqual(((StudioProject) candidate).getId(), pid)) {
                        found = candidate;
                        break;
                    }
                }
                return found;
            }
            case 1: {
                ResultKt.throwOnFailure(obj);
                Object found = null;
                for (Object candidate : studioViewModel.app.projectStore().load()) {
                    if (Intrinsics.areEqual(((StudioProject) candidate).getId(), pid)) {
                        found = candidate;
                        break;
                    }
                }
                return found;
            }
            default:
                ResultKt.throwOnFailure(obj);
                // Kind 2 skips the scan and returns whatever get returns for pid.
                return studioViewModel.app.projectStore().get(pid);
        }
    }
}
