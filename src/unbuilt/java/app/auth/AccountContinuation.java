/*
 * Resumption frame for SessionManager.resumeAccount; alongside the resumed value, label and
 * savedTime, it keeps a Me account across steps.
 */
package app.auth;

import com.pelvavan.app.data.Me;

import a.pc.c;

public final class AccountContinuation extends c {
    public Object result;
    public int label;
    public long savedTime;
    public Me account;
    public final SessionManager manager;

    public AccountContinuation(SessionManager manager, c continuationImpl) {
        super(continuationImpl);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit and keeps the step number, so label 2 becomes 0x80000002.
        this.label |= Integer.MIN_VALUE;
        return this.manager.resumeAccount(this);
    }
}
