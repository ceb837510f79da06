/*
 * Resumption frame for SessionManager.resumeWithToken, keeping a token string, the resumed value,
 * a label and savedTime.
 */
package app.auth;

import a.pc.c;

public final class TokenContinuation extends c {
    public String token;
    public Object result;
    public int label;
    public long savedTime;
    public final SessionManager manager;

    public TokenContinuation(SessionManager manager, c continuationImpl) {
        super(continuationImpl);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Always passes null as the first argument when resuming.
        return this.manager.resumeWithToken(null, this);
    }
}
