/*
 * Starts applying the current studio edits to the selected batch items. After the view model
 * refreshes its state, a batch is opened in Apply mode for the selected items. An
 * ApplyStickerCoroutine is then launched in the view model's scope, and the resulting job is kept
 * in exportJob.
 */
package app.ui;

import app.batch.BatchSelectionViewModel;
import app.batch.ExportMode;
import app.studio.jobs.ApplyStickerCoroutine;
import app.studio.jobs.EditHistory;
import app.studio.jobs.SaveSnapshot;
import app.studio.jobs.StudioUiState;

import com.pelvavan.app.creative.HeartStickerStyle;
import com.pelvavan.app.data.StudioProject;
import com.pelvavan.app.studio.StudioViewModel;
import com.pelvavan.filtercore.PhotoAdjustments;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

public final class ApplyToBatchAction extends a.zc.r implements Function0 {
  public ApplyToBatchAction(StudioViewModel vm) {
    super(0, vm, StudioViewModel.class, "applyCurrentToBatch", "applyCurrentToBatch()V", 0);
  }

  @Override
  public Object invoke() {
    StudioViewModel vm = (StudioViewModel) this.receiver;
    BatchSelectionViewModel exports = vm.exportQueue;
    a.qd.ba ui = vm.uiState;
    EditHistory session = vm.session;
    // Requires a session with adjustments and no import or export in progress; otherwise nothing
    // happens.
    if (session != null) {
      PhotoAdjustments src = session.adjustments;
      if (src != null) {
        // The sticker style is captured before refreshState runs, so the coroutine gets the style
        // as it was when the action was invoked.
        HeartStickerStyle stickerSnapshot = session.stickerStyle;
        if (!((StudioUiState) ui.getValue()).importing && !((StudioUiState) ui.getValue()).exporting) {
          vm.refreshState();
          ArrayList patched = exports.selectedItems();
          // A null from beginBatch means no batch was opened, so no coroutine is launched.
          Long maybeId = exports.beginBatch(ExportMode.Apply, patched);
          if (maybeId != null) {
            long batchId = maybeId;
            // The save time, session id, project id and the project from buildProject are captured
            // here and passed to the coroutine. baseProject is null when buildProject returns
            // null.
            long origSavedAt = vm.lastSavedAt;
            long sessionVmId = vm.sessionId;
            String projectId = ((StudioUiState) ui.getValue()).projectId;
            SaveSnapshot baseCandidate = vm.buildProject();
            StudioProject baseProject = baseCandidate != null ? baseCandidate.project : null;
            vm.exportJob =
                a.nd.ae.z(
                    a.l4.w.getViewModelScope(vm),
                    null,
                    null,
                    new ApplyStickerCoroutine(
                        patched,
                        vm,
                        batchId,
                        sessionVmId,
                        projectId,
                        baseProject,
                        src,
                        stickerSnapshot,
                        origSavedAt,
                        null),
                    3);
          }
        }
      }
    }
    return a.jc.af.a;
  }
}
