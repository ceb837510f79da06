/*
 * Suspend frame for SessionManager.checkSession: when resumed, it stores the incoming value in
 * result and passes itself back into checkSession.
 */
package app.auth;

import app.coroutines.SuspendFrame;

public final class CountdownContinuation extends SuspendFrame {
    public long timestamp;
    public long expiresAt;
    public Object result;
    public int label;
    public final SessionManager service;

    public CountdownContinuation(SessionManager service, SuspendFrame continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label and keeps its low bits before handing this frame back to
        // checkSession.
        this.label |= Integer.MIN_VALUE;
        return service.checkSession(this);
    }
}
