/*
 * Suspend frame for SessionManager.refreshUser: resuming records the incoming value in result,
 * sets label's sign bit, and calls refreshUser again with this frame.
 */
package app.auth;

import app.coroutines.SuspendFrame;

public final class SmsCaptchaContinuation extends SuspendFrame {
    public long timestamp;
    public Object result;
    public final SessionManager service;
    public int label;

    public SmsCaptchaContinuation(SessionManager service, SuspendFrame continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return service.refreshUser(this);
    }
}
