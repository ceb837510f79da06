/*
 * Resumption frame for AlipayLogin.login, keeping a SuspendEffect, the login preparation, an
 * expiry, the user and savedTime across steps.
 */
package app.auth;

import app.ui.home.SuspendEffect;

import com.pelvavan.app.data.AlipayLoginPreparation;

import a.pc.c;

public final class AlipayLoginContinuation extends c {
    public Object result;

    public int label;

    public SuspendEffect session;

    public AlipayLoginPreparation preparation;

    public Long expiresAt;

    public AlipayUser user;

    public long savedTime;

    public final AlipayLogin login;

    public AlipayLoginContinuation(AlipayLogin login, c continuationImpl) {
        super(continuationImpl);
        this.login = login;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Sets the sign bit on label, then re-enters login with null as the first argument and
        // this frame as the second.
        return this.login.login(null, this);
    }
}
