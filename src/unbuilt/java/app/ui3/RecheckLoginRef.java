/*
 * Zero-argument reference bound to an AppViewModel; each invoke casts the receiver, calls
 * checkSession, and returns Unit.
 */
package app.ui3;

import com.pelvavan.app.AppViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class RecheckLoginRef extends FunctionReferenceImpl implements Function0 {
    /**
     * The receiver is stored untyped and cast on each call.
     */
    public RecheckLoginRef(Object obj) {
        super(0, obj, AppViewModel.class, "recheckLogin", "recheckLogin()V", 0);
    }

    @Override
    public Object invoke() {
        ((AppViewModel) this.receiver).checkSession();
        return Unit.INSTANCE;
    }
}
