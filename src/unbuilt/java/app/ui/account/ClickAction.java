/*
 * Click handler that serves two buttons, with classId choosing the branch. Branch 0 sets the
 * shared Boolean state to false and passes a SessionLambda to a.md.ad.z along with the scope. Any
 * other value sets the state to true and passes a SuspendWorker that receives the same state
 * object.
 */
package app.ui.account;

import androidx.compose.runtime.MutableState;

import com.pelvavan.app.AppViewModel;

import app.tasks.SuspendWorker;
import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClickAction implements Function0 {
    /**
     * 0 selects the first branch in invoke; every other value selects the second.
     */
    public final byte classId;
    public final CoroutineScope scope;
    public final MutableState loading;
    public final AppViewModel viewModel;

    public ClickAction(CoroutineScope coroutineScope, MutableState mutableState, AppViewModel appViewModel, byte b) {
        this.classId = b;
        this.scope = coroutineScope;
        this.loading = mutableState;
        this.viewModel = appViewModel;
    }

    @Override
    public final Object invoke() {
        byte b = this.classId;
        Unit unit = Unit.INSTANCE;
        AppViewModel appViewModel = this.viewModel;
        MutableState mutableState = this.loading;
        CoroutineScope coroutineScope = this.scope;
        switch (b) {
            case 0:
                // The state is written before the task object is built and handed over, so the new
                // value is in place by that call.
                mutableState.setValue(Boolean.FALSE);
                a.md.ad.z(coroutineScope, null, null, new SessionLambda(appViewModel, null, (byte) 1), 3);
                return unit;
            default:
                // The same MutableState goes to SuspendWorker, so the worker holds the flag that
                // was just set to true.
                mutableState.setValue(Boolean.TRUE);
                a.md.ad.z(coroutineScope, null, null, new SuspendWorker(appViewModel, mutableState, null, (byte) 17), 3);
                return unit;
        }
    }
}
