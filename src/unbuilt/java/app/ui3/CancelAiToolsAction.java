/*
 * Stops AI tools work, as a zero-argument function bound to a StudioViewModel: it cancels
 * regionJob when one is set, then replaces aiTools in the UI state with a fresh StudioAiUi.
 */
package app.ui3;

import app.studio.StudioUiState;
import app.ui.studio.StudioAiUi;

import com.pelvavan.app.studio.StudioViewModel;

import kotlin.jvm.functions.Function0;

public final class CancelAiToolsAction extends a.yc.r implements Function0 {
    public CancelAiToolsAction(StudioViewModel viewModel) {
        super(0, viewModel, StudioViewModel.class, "cancelAiTools", "cancelAiTools()V", 0);
    }

    @Override
    public Object invoke() {
        StudioViewModel viewModel = (StudioViewModel) this.receiver;

        a.md.bu job = viewModel.regionJob;
        if (job != null) {
            job.cancel(null);
        }
        a.pd.ba uiState = viewModel.uiState;
        StudioUiState currentState;
        // Each pass re-reads the state and repeats until uiState.j takes the read value with its
        // copy; the new StudioAiUi sets its first flag false and its second value null, while
        // carrying over the current edit, crops and message.
        do {
            currentState = (StudioUiState) uiState.getValue();
        } while (!uiState.j(currentState, StudioUiState.copy(
                currentState,
                null, null, null,
                false, false, false, false,
                null, false, null, null, null, 0, false, null, null, null, false, null, null, false, null, null, false, null, false, false, 0, null, null, false, null,
                new StudioAiUi(
                        false,
                        null,
                        currentState.aiTools.edit,
                        currentState.aiTools.crops,
                        currentState.aiTools.message),
                -1,
                4031)));
        return a.ic.af.a;
    }
}
