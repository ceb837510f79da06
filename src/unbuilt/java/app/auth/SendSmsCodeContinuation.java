/*
 * Suspend frame for SessionManager.refreshSession: resuming saves the incoming value in result,
 * sets label's sign bit, and calls refreshSession again with this frame.
 */
package app.auth;

import app.coroutines.SuspendFrame;

public final class SendSmsCodeContinuation extends SuspendFrame {
    public long timestamp;
    public Object result;
    public int label;
    public final SessionManager service;

    public SendSmsCodeContinuation(SessionManager service, SuspendFrame continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return service.refreshSession(this);
    }
}
