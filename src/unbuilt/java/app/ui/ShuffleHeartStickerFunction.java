/*
 * Gives the heart sticker layout of the current StudioViewModel session a new random seed and
 * pushes a snapshot first. It runs only when no import, export or unfinished Export-mode record is
 * active and the session has a stickerStyle, and, unlike the mask functions, it never calls
 * refreshState.
 */
package app.ui;

import app.export.BatchSelectionState;
import app.export.ExportMode;
import app.export.ExportRecord;
import app.studio.jobs.EditHistory;
import app.studio.jobs.StudioUiState;

import com.pelvavan.app.creative.HeartStickerRenderer;
import com.pelvavan.app.studio.StudioViewModel;

import kotlin.jvm.functions.Function0;

public final class ShuffleHeartStickerFunction extends a.zc.r implements Function0 {
    public ShuffleHeartStickerFunction(StudioViewModel model) {
        super(0, model, StudioViewModel.class, "shuffleHeartStickerLayout", "shuffleHeartStickerLayout()V", 0);
    }

    @Override
    public Object invoke() {
        StudioViewModel receiver = (StudioViewModel) this.receiver;
        a.qd.ba uiStateFlow = receiver.uiState;
        if (!((StudioUiState) uiStateFlow.getValue()).importing && !((StudioUiState) uiStateFlow.getValue()).exporting) {
            ExportRecord exportRecord = ((BatchSelectionState) receiver.exportQueue.state.getValue()).current;
            if (exportRecord == null || exportRecord.done || exportRecord.mode != ExportMode.Export) {
                EditHistory editHistory = receiver.session;
                if (editHistory != null && editHistory.stickerStyle != null) {
                    // The new seed is drawn from the current seed before commitPending runs.
                    long randomSeed = HeartStickerRenderer.INSTANCE.randomSeed(editHistory.stickerSeed);
                    editHistory.commitPending();
                    // stickerStyle is read again after commitPending, and nothing further happens
                    // if it is now null.
                    if (editHistory.stickerStyle != null) {
                        Long previousSeed = editHistory.stickerSeed;
                        // A seed equal to the old one changes nothing, so no snapshot is pushed
                        // and no render is requested; a null old seed always counts as a change.
                        if (previousSeed == null || randomSeed != previousSeed.longValue()) {
                            // The snapshot is taken before stickerSeed is replaced.
                            editHistory.pushSnapshot(editHistory.snapshot());
                            editHistory.stickerSeed = Long.valueOf(randomSeed);
                            receiver.lastStateKey = null;
                            receiver.pendingAction = null;
                            receiver.syncZoneSelection();
                            receiver.requestRender();
                        }
                    }
                }
            }
        }
        return a.jc.af.a;
    }
}
