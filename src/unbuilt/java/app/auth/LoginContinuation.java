/*
 * Resumption frame for SessionManager.resumeLogin: it stores the resumed value, flags the label
 * and calls resumeLogin again with itself.
 */
package app.auth;

import a.pc.c;

public final class LoginContinuation extends c {
    public Object result;
    public int label;
    public long savedTime;
    public final SessionManager manager;

    public LoginContinuation(SessionManager manager, c continuationImpl) {
        super(continuationImpl);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit keeps the step in the low bits, so label 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return this.manager.resumeLogin(this);
    }
}
