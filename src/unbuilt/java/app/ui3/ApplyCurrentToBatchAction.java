/*
 * Applies the open edit session's adjustments to every photo in the batch, as a zero-argument
 * function bound to a StudioViewModel. After its guard checks it flushes edits and opens an Apply
 * task in the view model's BatchStore. It then hands an ApplyAdjustmentsTask, built from the ids,
 * generations, project id, snapshot project and adjustments, to a.md.ad.z with the view model
 * scope, and keeps the result in exportJob.
 */
package app.ui3;

import app.batch.BatchStore;
import app.batch.TaskKind;
import app.camera.pipeline.EditSession;
import app.studio.ApplyAdjustmentsTask;
import app.studio.SaveSnapshot;
import app.studio.StudioUiState;

import com.pelvavan.app.studio.StudioViewModel;
import com.pelvavan.filtercore.PhotoAdjustments;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

public final class ApplyCurrentToBatchAction extends a.yc.r implements Function0 {
    public ApplyCurrentToBatchAction(StudioViewModel viewModel) {
        super(0, viewModel, StudioViewModel.class, "applyCurrentToBatch", "applyCurrentToBatch()V", 0);
    }

    @Override
    public Object invoke() {
        StudioViewModel viewModel = (StudioViewModel) this.receiver;
        BatchStore batch = viewModel.jobTracker;
        a.pd.ba uiState = viewModel.uiState;

        EditSession session = viewModel.session;
        if (session == null) {
            return a.ic.af.a;
        }
        PhotoAdjustments adjustments = (PhotoAdjustments) session.adjustments;
        if (adjustments == null) {
            return a.ic.af.a;
        }
        // Skipped while an import or export is under way.
        if (((StudioUiState) uiState.getValue()).importing || ((StudioUiState) uiState.getValue()).exporting) {
            return a.ic.af.a;
        }

        // Runs before the ids, generations and snapshot are read, so all of them are taken after
        // the flush.
        viewModel.flushEdits();

        ArrayList ids = batch.getPhotoIds();
        // A null task id means no task was started, and then nothing is handed off.
        Long taskId = batch.startTask(TaskKind.Apply, ids);
        if (taskId != null) {
            long task = taskId;
            long generation = viewModel.savedGeneration;
            long editGeneration = viewModel.editGeneration;
            String projectId = ((StudioUiState) uiState.getValue()).projectId;
            // With no snapshot, null is passed in place of its project.
            SaveSnapshot snapshot = viewModel.buildProjectSnapshot();
            viewModel.exportJob = a.md.ad.z(
                    a.l4.x.getViewModelScope(viewModel),
                    null,
                    null,
                    new ApplyAdjustmentsTask(
                            ids,
                            viewModel,
                            task,
                            editGeneration,
                            projectId,
                            snapshot != null ? snapshot.project : null,
                            adjustments,
                            generation,
                            null),
                    3);
        }
        return a.ic.af.a;
    }
}
