/*
 * Replaces a StudioViewModel's uiState value with a copy that StudioUiState.copy$default builds
 * from that same value, then returns a.jc.af.a.
 */
package app.ui;

import app.studio.jobs.StudioUiState;

import com.pelvavan.app.studio.StudioViewModel;

import kotlin.jvm.functions.Function0;

public final class DismissMotionMessageFunction extends a.zc.r implements Function0 {
    public DismissMotionMessageFunction(StudioViewModel model) {
        super(0, model, StudioViewModel.class, "dismissMotionMessage", "dismissMotionMessage()V", 0);
    }

    @Override
    public Object invoke() {
        StudioViewModel receiver = (StudioViewModel) this.receiver;
        a.qd.ba flow = receiver.uiState;
        Object value;
        // The empty loop retries until j accepts the copy of the value just read. If uiState
        // changes concurrently, j fails and the copy is rebuilt from the newer value.
        while (!flow.j(value = flow.getValue(), StudioUiState.copy$default((StudioUiState) value, null, null, null, false, false, false, false, null, false, null, null, null, 0, false, null, null, null, null, null, false, null, false, null, null, false, null, null, false, null, false, false, 0, null, null, null, null, false, null, null, -1, 393215))) {
        }
        return a.jc.af.a;
    }
}
