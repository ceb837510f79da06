package app.account.session;

import a.ic.a_2;
import a.ic.af;
import a.md.aa;

import com.pelvavan.app.AppViewModel;
import com.pelvavan.app.data.ProjectStore;

/**
 * Suspend lambda that purges the batch from the invalidate call that created it. Its result is
 * always unit.
 */
public final class PurgeRetiredCoroutine extends a.oc.i implements a.xc.d {

    public final AppViewModel viewModel;

    public final ProjectStore.InvalidationResult retiredBatch;

    public PurgeRetiredCoroutine(AppViewModel appViewModel, ProjectStore.InvalidationResult invalidationResult, a.mc.c continuation) {
        super(2, continuation);
        this.viewModel = appViewModel;
        this.retiredBatch = invalidationResult;
    }

    @Override
    public final a.mc.c create(Object obj, a.mc.c continuation) {
        // The batch is carried forward, so a recreated instance purges the same batch and not a
        // fresh one.
        return new PurgeRetiredCoroutine(this.viewModel, this.retiredBatch, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PurgeRetiredCoroutine coroutine = (PurgeRetiredCoroutine) create((aa) obj, (a.mc.c) obj2);
        af unit = af.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2.e(obj);
        this.viewModel.app.getProjects().purgeRetired(this.retiredBatch);
        return af.a;
    }
}
