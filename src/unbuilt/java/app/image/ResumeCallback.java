/*
 * A callback that resumes a stored continuation when it is invoked. The kind byte selects the
 * behaviour, and every call returns the same constant value.
 */
package app.image;

import app.studio.chain.c0;

public final class ResumeCallback implements a.yc.b {
    public final byte kind;
    public final a.nd.l continuation;

    public ResumeCallback(a.nd.l cont, byte byType) {
        this.kind = byType;
        this.continuation = cont;
    }

    @Override
    public final Object invoke(Object obj) {
        a.nd.l continuation = this.continuation;
        switch (this.kind) {
            case 0:
                // Resume with the value only while the continuation is still active.
                if (continuation.t() instanceof c0) {
                    continuation.resumeWith(obj);
                }
                break;
            default:
                // Any kind other than 0 ignores the argument and resumes with the constant also
                // returned below. Unlike kind 0, it does not check whether the continuation is
                // still active.
                continuation.resumeWith(a.jc.af.a);
                break;
        }
        return a.jc.af.a;
    }
}
