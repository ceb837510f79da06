/*
 * Starts saving a project when invoked. It reads the project's id at call time and launches a
 * VideoSaveJob for that id in the export store's scope through a.nd.ae.z, then returns Unit
 * without waiting for the job.
 */
package app.video.capture;

import app.video.export.VideoExportStore;

import com.pelvavan.app.video.VideoProject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ProjectSaveAction implements Function0 {
    public final VideoExportStore viewModel;
    public final VideoProject project;

    public ProjectSaveAction(VideoExportStore viewModel, VideoProject project) {
        this.viewModel = viewModel;
        this.project = project;
    }

    @Override
    public Object invoke() {
        String projectId = project.id;
        VideoExportStore store = viewModel;
        // The job is given the id string rather than the project object.
        a.nd.ae.z(store.scope, null, null, new VideoSaveJob(store, projectId, null), 3);
        return Unit.INSTANCE;
    }
}
