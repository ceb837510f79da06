/*
 * Click callback that first writes a boolean into the shared loading state and then passes the
 * captured scope and a task built from the view model to ae.z. Kind 0 writes false and uses an
 * AppViewModelCollector, and any other kind writes true and uses a BackgroundTask that also
 * receives the loading state.
 */
package app.profile;

import app.studio.chain.ae;

import kotlin.Unit;

import androidx.compose.runtime.MutableState;

import app.async.BackgroundTask;

import com.pelvavan.app.AppViewModel;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

/**
 * 点击回调：先更新加载状态，再在捕获的协程作用域里启动任务。
 */
public final class LoadingClickAction implements Function0 {
    public final CoroutineScope scope;
    public final MutableState loadingState;
    public final AppViewModel viewModel;
    /** 0=置为 false 后启动任务；其他=置为 true 后启动任务。 */
    public final byte kind;

    public LoadingClickAction(CoroutineScope scope, MutableState loadingState, AppViewModel viewModel, byte kind) {
        this.kind = kind;
        this.scope = scope;
        this.loadingState = loadingState;
        this.viewModel = viewModel;
    }
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                MutableState mutableState = loadingState;
                // The state write comes before ae.z is called, so it takes effect on the click
                // itself whatever the task later does.
                mutableState.setValue(Boolean.FALSE);
                ae.z(scope, null, null, new AppViewModelCollector(viewModel, null, (byte) 1), 3);
                break;
            default:
                loadingState.setValue(Boolean.TRUE);
                ae.z(scope, null, null, new BackgroundTask(viewModel, loadingState, null, (byte) 20), 3);
                break;
        }
        return Unit.INSTANCE;
    }
}
