/*
 * Purges, as a coroutine body, the projects named in an InvalidationResult from the app's project
 * store. ViewModelActionLambda kind 0 calls invalidate() first and launches this block on the IO
 * dispatcher with the result. Invalidation has therefore already taken effect when the purge runs
 * off the calling thread.
 */
package app.account.session;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import com.pelvavan.app.AppViewModel;
import com.pelvavan.app.data.ProjectStore;

public final class PurgeRetiredCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final AppViewModel viewModel;

    /**
     * Batch captured at construction and passed unchanged to every copy made by create.
     */
    public final ProjectStore.InvalidationResult retiredBatch;

    public PurgeRetiredCoroutine(AppViewModel appViewModel, ProjectStore.InvalidationResult invalidationResult, Continuation continuation) {
        super(2, continuation);
        this.viewModel = appViewModel;
        this.retiredBatch = invalidationResult;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PurgeRetiredCoroutine(this.viewModel, this.retiredBatch, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The purge result is not returned; invoke always yields Unit.
        PurgeRetiredCoroutine coroutine = (PurgeRetiredCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        this.viewModel.getApp().getProjects().purgeRetired(this.retiredBatch);
        return Unit.INSTANCE;
    }
}
