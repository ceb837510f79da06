/*
 * Bound no-argument function reference that stops AI tool work on a StudioViewModel. It cancels
 * the model's motionJob if one exists, then rewrites uiState so the aiTools panel becomes a new
 * PanelState with false and null in its first two slots, keeping the previous suggestion, choices
 * and message.
 */
package app.ui;

import app.studio.jobs.StudioUiState;
import app.ui.studio.PanelState;

import com.pelvavan.app.data.AiEditSuggestion;
import com.pelvavan.app.studio.StudioViewModel;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class CancelAiToolsFunction extends a.zc.r implements Function0 {
    public CancelAiToolsFunction(StudioViewModel model) {
        super(0, model, StudioViewModel.class, "cancelAiTools", "cancelAiTools()V", 0);
    }

    @Override
    public Object invoke() {
        StudioViewModel receiver = (StudioViewModel) this.receiver;
        a.nd.bv job = receiver.motionJob;
        // motionJob is null when nothing is running, and the cancel is skipped then.
        if (job != null) {
            job.cancel(null);
        }
        a.qd.ba flow = receiver.uiState;
        Object current;
        StudioUiState state;
        AiEditSuggestion suggestion;
        List choices;
        String message;
        // Read-copy-retry loop: if j rejects the swap because uiState changed in the meantime, the
        // panel fields are read again from the newer value and the copy is rebuilt.
        do {
            current = flow.getValue();
            state = (StudioUiState) current;
            PanelState aiTools = state.aiTools;
            suggestion = aiTools.suggestion;
            choices = aiTools.choices;
            message = aiTools.message;
        } while (!flow.j(current, StudioUiState.copy$default(state, null, null, null, false, false, false, false, null, false, null, null, null, 0, false, null, null, null, null, null, false, null, false, null, null, false, null, null, false, null, false, false, 0, null, null, null, null, false, null, new PanelState(false, null, suggestion, choices, message), -1, 516095)));
        return a.jc.af.a;
    }
}
