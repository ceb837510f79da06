package app.account.session;

import a.ic.a_2;
import a.ic.af;
import a.md.aa;

import com.pelvavan.app.AppViewModel;

/**
 * Both kinds behave identically. They finish login preservation and return its result.
 */
public final class FinishPreservationCoroutine extends a.oc.i implements a.xc.d {

    public final byte kind;

    public final AppViewModel viewModel;

    public final long sessionStamp;

    public FinishPreservationCoroutine(AppViewModel appViewModel, long j, a.mc.c continuation, byte b) {
        super(2, continuation);
        this.kind = b;
        this.viewModel = appViewModel;
        this.sessionStamp = j;
    }

    @Override
    public final a.mc.c create(Object obj, a.mc.c continuation) {
        switch (this.kind) {
            case 0:
                return new FinishPreservationCoroutine(this.viewModel, this.sessionStamp, continuation, (byte) 0);
            default:
                return new FinishPreservationCoroutine(this.viewModel, this.sessionStamp, continuation, (byte) 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        af obj3 = af.a;
        switch (this.kind) {
            case 0:
                return ((FinishPreservationCoroutine) create((aa) obj, (a.mc.c) obj2)).invokeSuspend(obj3);
            default:
                return ((FinishPreservationCoroutine) create((aa) obj, (a.mc.c) obj2)).invokeSuspend(obj3);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.kind) {
            case 0:
                a_2.e(obj);
                // Passes true when the client's sessionStamp differs from the one captured here.
                // For example, captured 5 and current 6 gives true, while 5 and 5 gives false.
                return this.viewModel.app.getProjects().finishLoginPreservation(this.viewModel.app.getClient().sessionStamp != this.sessionStamp);
            default:
                a_2.e(obj);
                return this.viewModel.app.getProjects().finishLoginPreservation(this.viewModel.app.getClient().sessionStamp != this.sessionStamp);
        }
    }
}
