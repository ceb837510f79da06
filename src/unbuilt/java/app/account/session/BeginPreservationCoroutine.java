package app.account.session;

import a.ic.a_2;
import a.md.aa;
import a.yc.af;

import com.pelvavan.app.AppViewModel;

/**
 * Both kinds do identical work. invoke returns unit, so callers must read the
 * beginLoginPreservation result from preservationRef.
 */
public final class BeginPreservationCoroutine extends a.oc.i implements a.xc.d {

    public final byte kind;

    // receives the result of beginLoginPreservation()
    public final af preservationRef;

    public final AppViewModel viewModel;

    public BeginPreservationCoroutine(af ref, AppViewModel appViewModel, a.mc.c continuation, byte b) {
        super(2, continuation);
        this.kind = b;
        this.preservationRef = ref;
        this.viewModel = appViewModel;
    }

    @Override
    public final a.mc.c create(Object obj, a.mc.c continuation) {
        switch (this.kind) {
            case 0:
                // The new instance shares the same ref object, so the result lands where the
                // caller will look.
                return new BeginPreservationCoroutine(this.preservationRef, this.viewModel, continuation, (byte) 0);
            default:
                return new BeginPreservationCoroutine(this.preservationRef, this.viewModel, continuation, (byte) 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        a.ic.af obj3 = a.ic.af.a;
        switch (this.kind) {
            case 0:
                ((BeginPreservationCoroutine) create((aa) obj, (a.mc.c) obj2)).invokeSuspend(obj3);
                return obj3;
            default:
                ((BeginPreservationCoroutine) create((aa) obj, (a.mc.c) obj2)).invokeSuspend(obj3);
                return obj3;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.kind) {
            case 0:
                a_2.e(obj);
                // The result is stored, not returned. It overwrites any earlier value in the ref.
                this.preservationRef.a = this.viewModel.app.getProjects().beginLoginPreservation();
                return a.ic.af.a;
            default:
                a_2.e(obj);
                this.preservationRef.a = this.viewModel.app.getProjects().beginLoginPreservation();
                return a.ic.af.a;
        }
    }
}
