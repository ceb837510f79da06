/*
 * Resumption frame for SessionManager.resumeSession, carrying the resumed value, a label and
 * savedTime.
 */
package app.auth;

import a.pc.c;

public final class SessionContinuation extends c {
    public Object result;
    public int label;
    public long savedTime;
    public final SessionManager manager;

    public SessionContinuation(SessionManager manager, c continuationImpl) {
        super(continuationImpl);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORs in the sign bit, keeping the step number in the low bits.
        this.label |= Integer.MIN_VALUE;
        return this.manager.resumeSession(this);
    }
}
