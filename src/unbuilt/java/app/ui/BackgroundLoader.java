/*
 * Runs one of two background coroutine bodies against the shared application object, chosen by the
 * variant byte. Variant 0 returns whatever the repository's load call yields, and any other
 * variant records a usage entry under a fixed limit key and returns Unit. Callers go through
 * invoke, which builds a fresh instance via create and then runs invokeSuspend on it, so the
 * originally constructed instance never runs its own body.
 */
package app.ui;

import app.continuation.Continuation;
import app.studio.chain.CoroutineScope;
import app.functions.Function2;
import app.stdlib.ResultKt;
import app.stdlib.Unit;
import app.suspend.SuspendLambda;

import com.pelvavan.app.PelvaVanApplication;

public final class BackgroundLoader extends SuspendLambda implements Function2 {
    // 0: load from the repository, otherwise: record the export limit key
    public final byte variant;
    public final PelvaVanApplication $app;

    public BackgroundLoader(PelvaVanApplication pelvaVanApplication, Continuation continuation, byte variant) {
        super(2, continuation);
        this.variant = variant;
        this.$app = pelvaVanApplication;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (variant) {
            case 0:
                return new BackgroundLoader($app, continuation, (byte) 0);
            default:
                // Every non-zero variant collapses to 1 here, so copies only ever carry the two
                // behaviours that invokeSuspend handles.
                return new BackgroundLoader($app, continuation, (byte) 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte variant = this.variant;
        Unit unit = Unit.value;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (variant) {
            case 0:
                return ((BackgroundLoader) create(coroutineScope, continuation)).invokeSuspend(unit);
            default:
                {
                    ((BackgroundLoader) create(coroutineScope, continuation)).invokeSuspend(unit);
                    return unit;
                }
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        byte variant = this.variant;
        PelvaVanApplication app = this.$app;
        switch (variant) {
            case 0:
                ResultKt.throwOnFailure(obj);
                return app.getRepository().load();
            default:
                ResultKt.throwOnFailure(obj);
                if (app != null) {
                    app.getUsageLimits().record("era_pack_export_limit");
                }
                return Unit.value;
        }
    }
}
