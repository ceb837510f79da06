/*
 * Applies the studio's current AI edit suggestion on top of the open session's adjustments, as a
 * zero-argument function bound to a StudioViewModel; the combined result goes to applyAdjustments.
 */
package app.ui3;

import app.camera.pipeline.EditSession;
import app.studio.StudioUiState;

import com.pelvavan.app.data.AiEditSuggestion;
import com.pelvavan.app.studio.StudioViewModel;
import com.pelvavan.filtercore.PhotoAdjustments;

import kotlin.jvm.functions.Function0;

public final class ApplyAiEditAction extends a.yc.r implements Function0 {
    public ApplyAiEditAction(StudioViewModel viewModel) {
        super(0, viewModel, StudioViewModel.class, "applyAiEdit", "applyAiEdit()V", 0);
    }

    @Override
    public Object invoke() {
        StudioViewModel viewModel = (StudioViewModel) this.receiver;
        StudioUiState state = (StudioUiState) viewModel.uiState.getValue();

        AiEditSuggestion edit = state.aiTools.edit;
        // Does nothing when there is no suggestion, no session, or the session holds no
        // adjustments.
        if (edit != null) {
            EditSession session = viewModel.session;
            PhotoAdjustments base = session != null ? (PhotoAdjustments) session.adjustments : null;
            if (base != null) {
                viewModel.applyAdjustments(edit.applyTo(base));
            }
        }
        return a.ic.af.a;
    }
}
