/*
 * Passes a received list through a.kc.t.bc with the stored limit, then forwards the result to the
 * callback held in state. Both modes do the same. The callback is read at call time, so the newest
 * one receives the list.
 */
package app.ui;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.State;

import java.util.List;

public final class LimitListHandler implements Function1 {
    public final byte mode;
    /**
     * The limit is narrowed to a byte, so callers must pass values from 0 to 127.
     */
    public final byte limit;
    public final State state;

    public LimitListHandler(int i, State state, byte b) {
        this.mode = b;
        this.limit = (byte) i;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj) {
        byte b = this.mode;
        Unit unit = Unit.INSTANCE;
        State state = this.state;
        byte b2 = this.limit;
        List it = (List) obj;
        switch (b) {
            case 0:
                // A null list throws NullPointerException here, before the callback is read.
                it.getClass();
                ((Function1) state.getValue()).invoke(CollectionsKt.take((Iterable) it, b2));
                return unit;
            default:
                it.getClass();
                ((Function1) state.getValue()).invoke(CollectionsKt.take((Iterable) it, b2));
                return unit;
        }
    }
}
