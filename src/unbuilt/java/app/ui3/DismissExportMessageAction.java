/*
 * Dismisses the export message, as a zero-argument function bound to a StudioViewModel, by writing
 * a copy of the current UI state back through uiState.j.
 */
package app.ui3;

import app.studio.StudioUiState;

import com.pelvavan.app.studio.StudioViewModel;

import kotlin.jvm.functions.Function0;

public final class DismissExportMessageAction extends a.yc.r implements Function0 {
    public DismissExportMessageAction(StudioViewModel viewModel) {
        super(0, viewModel, StudioViewModel.class, "dismissExportMessage", "dismissExportMessage()V", 0);
    }

    @Override
    public Object invoke() {
        a.pd.ba uiState = ((StudioViewModel) this.receiver).uiState;
        StudioUiState currentState;
        // Each pass copies the freshly read state, and the loop repeats until uiState.j takes that
        // read state and its copy.
        do {
            currentState = (StudioUiState) uiState.getValue();
        } while (!uiState.j(currentState, StudioUiState.copy(currentState, null, null, null, false, false, false, false, null, false, null, null, null, 0, false, null, null, null, false, null, null, false, null, null, false, null, false, false, 0, null, null, false, null, null, -524289, 4095)));
        return a.ic.af.a;
    }
}
