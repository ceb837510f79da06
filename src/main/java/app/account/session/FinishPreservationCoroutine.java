/*
 * Completes login preservation on the app's project store, telling finishLoginPreservation whether
 * the client's token generation has changed since sessionStamp was taken. The view model gives
 * access to both the store and the client. Unlike BeginPreservationCoroutine, invoke passes back
 * whatever finishLoginPreservation returns. Both kind values take the same path.
 */
package app.account.session;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import com.pelvavan.app.AppViewModel;

public final class FinishPreservationCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final byte kind;

    public final AppViewModel viewModel;

    /**
     * Token generation captured earlier. invokeSuspend passes true when the client's current
     * generation differs: a stamp of 5 with generation 6 gives true, and with generation 5 gives
     * false.
     */
    public final long sessionStamp;

    public FinishPreservationCoroutine(AppViewModel appViewModel, long j, Continuation continuation, byte b) {
        super(2, continuation);
        this.kind = b;
        this.viewModel = appViewModel;
        this.sessionStamp = j;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Any kind other than 0 is copied as 1. Both branches build an equal block from the same
        // view model and stamp.
        switch (this.kind) {
            case 0:
                return new FinishPreservationCoroutine(this.viewModel, this.sessionStamp, continuation, (byte) 0);
            default:
                return new FinishPreservationCoroutine(this.viewModel, this.sessionStamp, continuation, (byte) 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit obj3 = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                return ((FinishPreservationCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(obj3);
            default:
                return ((FinishPreservationCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(obj3);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.kind) {
            case 0:
                ResultKt.throwOnFailure(obj);
                return this.viewModel.getApp().getProjects().finishLoginPreservation(this.viewModel.getApp().getClient().getTokenGeneration() != this.sessionStamp);
            default:
                ResultKt.throwOnFailure(obj);
                return this.viewModel.getApp().getProjects().finishLoginPreservation(this.viewModel.getApp().getClient().getTokenGeneration() != this.sessionStamp);
        }
    }
}
