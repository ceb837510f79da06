/*
 * Applies the AI edit suggestion held in the studio UI state to the session's current adjustments
 * and passes the result to applyAdjustments. Without a suggestion, a session or adjustments, the
 * call does nothing.
 */
package app.ui;

import app.studio.jobs.EditHistory;
import app.studio.jobs.StudioUiState;

import com.pelvavan.app.data.AiEditSuggestion;
import com.pelvavan.app.studio.StudioViewModel;
import com.pelvavan.filtercore.PhotoAdjustments;

import kotlin.jvm.functions.Function0;

public final class ApplyAiEditAction extends a.zc.r implements Function0 {
  public ApplyAiEditAction(StudioViewModel vm) {
    super(0, vm, StudioViewModel.class, "applyAiEdit", "applyAiEdit()V", 0);
  }

  @Override
  public Object invoke() {
    StudioViewModel vm = (StudioViewModel) this.receiver;
    AiEditSuggestion s = ((StudioUiState) vm.uiState.getValue()).aiTools.suggestion;
    if (s != null) {
      EditHistory ss = vm.session;
      if (ss != null) {
        PhotoAdjustments src = ss.adjustments;
        if (src != null) {
          // The suggestion comes from the UI state, but it is applied to the session's
          // adjustments, not to the adjustments in the UI state.
          vm.applyAdjustments(s.applyTo(src));
        }
      }
    }
    return a.jc.af.a;
  }
}
