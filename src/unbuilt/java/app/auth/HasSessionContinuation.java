/*
 * Resumption frame for SessionManager.resumeHasSession; besides result and label, it keeps
 * savedTime, startedAt, a cached flag and a Me account between steps.
 */
package app.auth;

import com.pelvavan.app.data.Me;

import a.pc.c;

public final class HasSessionContinuation extends c {
    public Object result;
    public int label;
    public long savedTime;
    public boolean cached;
    public Me account;
    public long startedAt;
    public final SessionManager manager;

    public HasSessionContinuation(SessionManager manager, c continuationImpl) {
        super(continuationImpl);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit, so label 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return this.manager.resumeHasSession(this);
    }
}
