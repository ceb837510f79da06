/*
 * Coroutine body that loads the project list from the application's project store and returns the
 * first project whose id equals the captured projectId, or null when none matches. The variant
 * byte picks one of three switch branches in create, invoke and invokeSuspend. Every branch runs
 * the same search, so the result is the same for 0, 1 and any other value. invoke builds a fresh
 * instance through create and runs invokeSuspend on it directly.
 */
package app.studio;

import com.pelvavan.app.data.StudioProject;
import com.pelvavan.app.studio.StudioViewModel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class FindProjectCoroutine extends SuspendLambda implements Function2 {
    /**
     * Branch selector copied into every instance that create makes; any value other than 0 or 1
     * falls to the default branch, which create rebuilds as 2.
     */
    public final byte variant;
    public final StudioViewModel viewModel;
    public final String projectId;

    public FindProjectCoroutine(StudioViewModel viewModel, String projectId, Continuation continuation, byte variant) {
        super(2, continuation);
        this.variant = variant;
        this.viewModel = viewModel;
        this.projectId = projectId;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        byte variant = this.variant;
        String projectId = this.projectId;
        StudioViewModel viewModel = this.viewModel;
        switch (variant) {
            case 0:
                return new FindProjectCoroutine(viewModel, projectId, continuation, (byte) 0);
            case 1:
                return new FindProjectCoroutine(viewModel, projectId, continuation, (byte) 1);
            default:
                return new FindProjectCoroutine(viewModel, projectId, continuation, (byte) 2);
        }
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        byte variant = this.variant;
        Unit unit = Unit.INSTANCE;
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation continuation = (Continuation) completion;
        switch (variant) {
            case 0:
                // invokeSuspend never suspends, so the value returned here is the found project or
                // null.
                return ((FindProjectCoroutine) create(coroutineScope, continuation)).invokeSuspend(unit);
            case 1:
                return ((FindProjectCoroutine) create(coroutineScope, continuation)).invokeSuspend(unit);
            default:
                return ((FindProjectCoroutine) create(coroutineScope, continuation)).invokeSuspend(unit);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        byte variant = this.variant;
        Object found = null;
        String projectId = this.projectId;
        StudioViewModel viewModel = this.viewModel;
        switch (variant) {
            case 0:
                ResultKt.throwOnFailure(result);
                // Linear scan in store order; break keeps the first match when ids repeat, and
                // Intrinsics.areEqual also matches a null id against a null projectId.
                for (Object project : viewModel.app.getProjects().load()) {
                    if (Intrinsics.areEqual(((StudioProject) project).getId(), projectId)) {
                        found = project;
                        break;
                    }
                }
                return found;
            case 1:
                ResultKt.throwOnFailure(result);
                for (Object project : viewModel.app.getProjects().load()) {
                    if (Intrinsics.areEqual(((StudioProject) project).getId(), projectId)) {
                        found = project;
                        break;
                    }
                }
                return found;
            default:
                ResultKt.throwOnFailure(result);
                for (Object project : viewModel.app.getProjects().load()) {
                    if (Intrinsics.areEqual(((StudioProject) project).getId(), projectId)) {
                        found = project;
                        break;
                    }
                }
                return found;
        }
    }
}
