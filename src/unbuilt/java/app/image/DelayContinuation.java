/*
 * A continuation for a suspending call: invokeSuspend stores the result, sets the top bit of
 * state, and calls a.ga.q8.a with 0L and null, passing itself.
 */
package app.image;

public final class DelayContinuation extends a.pc.c {
    public Object result;
    public int state;

    public DelayContinuation(a.nc.c continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return a.ga.q8.a(0L, null, this);
    }
}
