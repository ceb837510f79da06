/*
 * Two project actions on a VideoRenderManager, chosen by variant, each taking the project id from
 * the current value of the shared project state when run. Variant 0 adds the id to
 * pendingProjectIds and cancels the manager's pending job when that project is the current one.
 * Any other variant launches ProjectSaveCoroutine for the id in the manager's scope.
 */
package app.video.capture;

import app.coroutines.BuildersKt;
import app.coroutines.CancellableContinuation;
import app.runtime.Objects2;

import androidx.compose.runtime.MutableState;

import app.core.UnitValue;
import app.grade.ProjectSaveCoroutine;
import app.grade.VideoRenderManager;

import com.pelvavan.app.video.VideoProject;

import kotlin.jvm.functions.Function0;

public final class ProjectSyncAction implements Function0 {
    public final byte variant;
    public final VideoRenderManager viewModel;
    public final MutableState projectState;

    public ProjectSyncAction(VideoRenderManager videoRenderManager, MutableState mutableState, byte b) {
        this.variant = b;
        this.viewModel = videoRenderManager;
        this.projectState = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        UnitValue unit = UnitValue.INSTANCE;
        MutableState mutableState = this.projectState;
        VideoRenderManager videoRenderManager = this.viewModel;
        switch (this.variant) {
            case 0:
                // Calling getClass on a null id throws NullPointerException before anything is
                // added.
                String str = ((VideoProject) mutableState.getValue()).projectId;
                str.getClass();
                videoRenderManager.pendingProjectIds.add(str);
                // Cancellation happens only for the current project. For example, if the current
                // id is p1, running on p1 adds it and cancels the job, while running on p2 only
                // adds p2.
                if (Objects2.areEqual(videoRenderManager.currentProjectId, str)) {
                    CancellableContinuation pendingJob = videoRenderManager.pendingJob;
                    if (pendingJob != null) {
                        pendingJob.cancel(null);
                    }
                }
                return unit;
            default:
                String str2 = ((VideoProject) mutableState.getValue()).projectId;
                str2.getClass();
                BuildersKt.launch(videoRenderManager.scope, null, null, new ProjectSaveCoroutine(videoRenderManager, str2, null), 3);
                return unit;
        }
    }
}
