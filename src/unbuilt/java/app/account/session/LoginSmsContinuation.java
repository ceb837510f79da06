/*
 * On resumption, stores the resumed value, sets the top bit of label, and calls
 * AppViewModel.loginWithSms with null strings and itself. phone, code, token, preservationRef,
 * failure and sessionStamp are public fields that this class never sets.
 */
package app.account.session;

import a.yc.af;

import com.pelvavan.app.AppViewModel;

public final class LoginSmsContinuation extends a.oc.c {

    public String phone;

    public String code;

    public String token;

    public af preservationRef;

    public Throwable failure;

    public long sessionStamp;

    public Object result;

    public int label;

    public final AppViewModel viewModel;

    public LoginSmsContinuation(AppViewModel appViewModel, a.mc.c continuation) {
        super(continuation);
        this.viewModel = appViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.loginWithSms(null, null, null, this);
    }
}
