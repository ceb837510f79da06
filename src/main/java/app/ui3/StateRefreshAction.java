/*
 * Stores the client's current ownerId from the application into a Compose MutableState, then runs
 * a follow-up callback and returns Unit. The mode byte is kept, but the three branches of invoke
 * do exactly the same work, so every mode value behaves identically.
 */
package app.ui3;

import androidx.compose.runtime.MutableState;

import com.pelvavan.app.PelvaVanApplication;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Запоминает текущий ownerId клиента в состоянии и вызывает действие.
 */
public final class StateRefreshAction implements Function0 {
    public final MutableState state;
    public final PelvaVanApplication application;
    public final Function0 onDone;
    public final byte mode;

    public StateRefreshAction(PelvaVanApplication application, Function0 onDone, MutableState state, byte mode) {
        this.mode = mode;
        this.application = application;
        this.onDone = onDone;
        this.state = state;
    }

    @Override
    public Object invoke() {
        Unit result;
        switch (mode) {
            case 0:
                result = Unit.INSTANCE;
                // The state is written before onDone runs, so a callback that reads this state
                // already sees the new ownerId.
                state.setValue(application.getClient().getOwnerId());
                onDone.invoke();
                return result;
            case 1:
                result = Unit.INSTANCE;
                state.setValue(application.getClient().getOwnerId());
                onDone.invoke();
                return result;
            default:
                result = Unit.INSTANCE;
                state.setValue(application.getClient().getOwnerId());
                onDone.invoke();
                return result;
        }
    }
}
