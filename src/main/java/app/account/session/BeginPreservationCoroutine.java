/*
 * Runs beginLoginPreservation on the app's project store as a coroutine body. Because the block
 * itself returns only Unit, it writes that call's boolean result into a Ref.BooleanRef supplied by
 * whoever built it. create and invoke copy the captured ref and view model into a fresh instance
 * for each run, so all copies write to the same holder.
 */
package app.account.session;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.internal.Ref;

import com.pelvavan.app.AppViewModel;

public final class BeginPreservationCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Chooses the branch in create, invoke and invokeSuspend. A value of 0 is copied as 0 and any
     * other value as 1; both branches behave the same.
     */
    public final byte kind;

    // receives the result of beginLoginPreservation()
    public final Ref.BooleanRef preservationRef;

    public final AppViewModel viewModel;

    public BeginPreservationCoroutine(Ref.BooleanRef ref, AppViewModel appViewModel, Continuation continuation, byte b) {
        super(2, continuation);
        this.kind = b;
        this.preservationRef = ref;
        this.viewModel = appViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0:
                return new BeginPreservationCoroutine(this.preservationRef, this.viewModel, continuation, (byte) 0);
            default:
                return new BeginPreservationCoroutine(this.preservationRef, this.viewModel, continuation, (byte) 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit obj3 = Unit.INSTANCE;
        // Runs the fresh copy at once and drops its return value, so callers always get Unit and
        // must read the outcome from preservationRef.
        switch (this.kind) {
            case 0:
                ((BeginPreservationCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(obj3);
                return obj3;
            default:
                ((BeginPreservationCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(obj3);
                return obj3;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.kind) {
            case 0:
                // Rethrows if the resumed value carries a failure, before the store is touched.
                ResultKt.throwOnFailure(obj);
                this.preservationRef.element = this.viewModel.getApp().getProjects().beginLoginPreservation();
                return Unit.INSTANCE;
            default:
                ResultKt.throwOnFailure(obj);
                this.preservationRef.element = this.viewModel.getApp().getProjects().beginLoginPreservation();
                return Unit.INSTANCE;
        }
    }
}
