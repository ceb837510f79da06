/*
 * Suspend frame for SessionManager.updateDisplayName: resuming stores the incoming value in
 * result, marks label, and re-enters that method with null as its first argument and this frame as
 * the continuation.
 */
package app.auth;

import app.coroutines.SuspendFrame;

public final class LoginFlowContinuation extends SuspendFrame {
    public String phone;
    public long timestamp;
    public Object result;
    public int label;
    public final SessionManager service;

    public LoginFlowContinuation(SessionManager service, SuspendFrame continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return service.updateDisplayName(null, this);
    }
}
