/*
 * Saves the resumed value and sets label's sign bit, then re-enters analyzeWithTimeout with zero,
 * null and this continuation as its resume state.
 */
package app.filter3;

import app.util.AnalysisKt;

public final class DelayContinuation extends app.suspend.ContinuationImpl {
    public int label;
    public Object result;

    public DelayContinuation(app.coroutine.Continuation continuation) {
        super(continuation);
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return AnalysisKt.analyzeWithTimeout(0L, null, this);
    }
}
