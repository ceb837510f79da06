/*
 * Two callbacks over a VideoExportStore and the current VideoProject state. Kind 0 launches a
 * VideoSaveJob for the project's id in the store's scope. Any other kind marks that id as
 * processing and cancels the store's export job when the project is the active one. The id is read
 * from projectState at invoke time, so it follows later changes to the state.
 */
package app.video.capture;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import app.checks.StringUtils;
import app.core.UnitResult;
import app.studio.chain.CancellableWaiter;
import app.studio.chain.CoroutineLauncher;
import app.video.export.VideoExportStore;

import com.pelvavan.app.video.VideoProject;

import kotlin.jvm.functions.Function0;

public final class VideoProjectLambda implements Function0 {
    // Selects the action run by invoke().
    public final byte kind;
    public final VideoExportStore store;
    public final MutableState projectState;

    public VideoProjectLambda(VideoExportStore videoExportStore, MutableState mutableState, byte kind) {
        this.kind = kind;
        this.store = videoExportStore;
        this.projectState = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                VideoExportStore videoExportStore = this.store;
                VideoProject videoProject = (VideoProject) this.projectState.getValue();
                String id = videoProject.id;
                CoroutineLauncher.launch(videoExportStore.scope, null, null, new VideoSaveJob(videoExportStore, id, null), 3);
                return UnitResult.value;
            default:
                State state = this.projectState;
                VideoExportStore exportStore = this.store;
                VideoProject project = (VideoProject) state.getValue();
                String projectId = project.id;
                // The id is added to processingIds even when it is not the active project; only
                // the cancel depends on the match.
                exportStore.processingIds.add(projectId);
                if (StringUtils.areEqual(exportStore.activeProjectId, projectId)) {
                    CancellableWaiter cancellableWaiter = exportStore.exportJob;
                    // A null exportJob means nothing is running, so nothing is cancelled.
                    if (cancellableWaiter != null) {
                        cancellableWaiter.cancel(null);
                    }
                }
                return UnitResult.value;
        }
    }
}
