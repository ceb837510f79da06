/*
 * Continuation for QueueB.process: invokeSuspend stores the resumed result, sets the sign bit of
 * state, and calls process again with itself.
 */
package app.data.queue;

public final class ResumeContinuation extends a.oc.c {
    public int label;
    public final QueueB owner;
    public Object result;
    public int state;

    public ResumeContinuation(QueueB queueB, a.oc.c continuation) {
        super(continuation);
        this.owner = queueB;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.process(this);
    }
}
