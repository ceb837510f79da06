/*
 * Removes the motion-erase mask from the current StudioViewModel session by passing null to
 * EditHistory.setEraseMask. The same gates as painting apply: an import, an export or an
 * unfinished Export-mode record leaves the session untouched, and every path ends in refreshState.
 */
package app.ui;

import app.export.BatchSelectionState;
import app.export.ExportMode;
import app.export.ExportRecord;
import app.studio.jobs.EditHistory;
import app.studio.jobs.StudioUiState;

import com.pelvavan.app.studio.StudioViewModel;

import kotlin.jvm.functions.Function0;

public final class ClearMotionEraseFunction extends a.zc.r implements Function0 {
    public ClearMotionEraseFunction(StudioViewModel model) {
        super(0, model, StudioViewModel.class, "clearMotionErase", "clearMotionErase()V", 0);
    }

    @Override
    public Object invoke() {
        StudioViewModel receiver = (StudioViewModel) this.receiver;
        a.qd.ba uiStateFlow = receiver.uiState;
        if (((StudioUiState) uiStateFlow.getValue()).importing || ((StudioUiState) uiStateFlow.getValue()).exporting) {
            receiver.refreshState();
        } else {
            ExportRecord exportRecord = ((BatchSelectionState) receiver.exportQueue.state.getValue()).current;
            // Only an unfinished record in Export mode blocks; finished records and other modes
            // let the clear through.
            if (exportRecord != null && !exportRecord.done && exportRecord.mode == ExportMode.Export) {
                receiver.refreshState();
            } else {
                EditHistory editHistory = receiver.session;
                if (editHistory == null || !editHistory.setEraseMask(null)) {
                    receiver.refreshState();
                } else {
                    // Reached only when setEraseMask reported a change; the resets and zone sync
                    // come before requestRender.
                    receiver.lastStateKey = null;
                    receiver.pendingAction = null;
                    receiver.syncZoneSelection();
                    receiver.requestRender();
                    receiver.refreshState();
                }
            }
        }
        return a.jc.af.a;
    }
}
