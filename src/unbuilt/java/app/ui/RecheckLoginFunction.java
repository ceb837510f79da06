/*
 * No-argument function reference named recheckLogin. Its receiver is accepted as Object and cast
 * to AppViewModel only when invoked, and it then calls recheckLogin.
 */
package app.ui;

import com.pelvavan.app.AppViewModel;

import kotlin.jvm.functions.Function0;

public final class RecheckLoginFunction extends a.zc.r implements Function0 {
    public RecheckLoginFunction(Object smsAuthViewModel) {
        super(0, smsAuthViewModel, AppViewModel.class, "recheckLogin", "recheckLogin()V", 0);
    }

    @Override
    public Object invoke() {
        ((AppViewModel) this.receiver).recheckLogin();
        return a.jc.af.a;
    }
}
