/*
 * Runnable that, when run, casts target.d to ProjectSource and calls dispatch on it with the
 * stored type and action.
 */
package app.concurrent.task;

import a.aj.bp;

/**
 * 异步事件分发
 */
public final class DispatchTask implements Runnable {
    public final bp target;
    public final byte type;
    public final Object action;

    public DispatchTask(bp target, int type, Object action) {
        this.target = target;
        // The type is narrowed to a byte, so 300 becomes 44.
        this.type = (byte) type;
        this.action = action;
    }

    @Override
    public final void run() {
        ((ProjectSource) this.target.d).dispatch(this.type, this.action);
    }
}
