/*
 * Continuation whose invokeSuspend stores the result in input, sets the sign bit of label and
 * calls r9.b again with itself.
 */
package app.flow;

import app.util.r9;

public final class SignInContinuation extends a.oc.c {
    public Object input;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.input = result;
        this.label |= Integer.MIN_VALUE;
        return r9.b(null, this);
    }

    public SignInContinuation(a.mc.c continuation) {
        super(continuation);
    }
}
