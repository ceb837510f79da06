/*
 * Calls updateSticker on the session unless an import, an export or a running Export-mode batch is
 * in progress. If the session reports a change, selection and rendering are refreshed.
 */
package app.ui;

import app.batch.BatchSelectionState;
import app.batch.ExportMode;
import app.batch.ExportRecord;
import app.studio.jobs.EditHistory;
import app.studio.jobs.StudioUiState;
import app.ui.lambda.FilterIdEvent;

import com.pelvavan.app.studio.StudioViewModel;

import kotlin.jvm.functions.Function0;

public final class ResetStudioAction extends a.zc.r implements Function0 {
  public ResetStudioAction(StudioViewModel vm) {
    super(0, vm, StudioViewModel.class, "reset", "reset()V", 0);
  }

  @Override
  public Object invoke() {
    StudioViewModel vm = (StudioViewModel) this.receiver;
    // pendingStyle is cleared before the guards, so it is reset even when the call returns early.
    vm.pendingStyle = false;
    a.qd.ba uiStateFlow = vm.uiState;
    if (((StudioUiState) uiStateFlow.getValue()).importing
        || ((StudioUiState) uiStateFlow.getValue()).exporting) {
      return a.jc.af.a;
    }
    ExportRecord rec =
        ((BatchSelectionState) vm.exportQueue.stateFlow.getValue()).exportRecord;
    // A record counts as running only when it exists, is not done and has mode Export. Apply-mode
    // records and finished records do not block.
    boolean exportingNow = rec != null && !rec.done && rec.mode == ExportMode.Export;
    if (exportingNow) return a.jc.af.a;

    EditHistory s = vm.session;
    if (s != null
        && s.updateSticker(null, null, new FilterIdEvent(s.adjustments.getFilterId(), (byte)24))) {
      vm.lastStateKey = null;
      vm.pendingAction = null;
      vm.syncZoneSelection();
      vm.requestRender();
    }
    return a.jc.af.a;
  }
}
