/*
 * Continues a deferred action, as a zero-argument function bound to a StudioViewModel: it takes
 * pendingAction, updates the UI state through uiState.j, then runs the taken action if there was
 * one.
 */
package app.ui3;

import app.studio.StudioUiState;

import com.pelvavan.app.studio.StudioViewModel;

import kotlin.jvm.functions.Function0;

public final class ContinueFreeExportAction extends a.yc.r implements Function0 {
    public ContinueFreeExportAction(StudioViewModel viewModel) {
        super(0, viewModel, StudioViewModel.class, "continueFreeExport", "continueFreeExport()V", 0);
    }

    @Override
    public Object invoke() {
        StudioViewModel viewModel = (StudioViewModel) this.receiver;
        Function0 pending = viewModel.pendingAction;
        // Cleared before running, so the action runs once from here and any action set while it
        // runs is not wiped.
        viewModel.pendingAction = null;

        a.pd.ba uiState = viewModel.uiState;
        StudioUiState currentState;
        do {
            currentState = (StudioUiState) uiState.getValue();
        } while (!uiState.j(currentState, StudioUiState.copy(currentState, null, null, null, false, false, false, false, null, false, null, null, null, 0, false, null, null, null, false, null, null, false, null, null, false, null, false, false, 0, null, null, false, null, null, -1048577, 4095)));

        if (pending != null) {
            pending.invoke();
        }
        return a.ic.af.a;
    }
}
