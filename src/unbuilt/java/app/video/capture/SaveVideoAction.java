/*
 * Zero-argument action that launches ProjectSaveCoroutine for the captured project's id on the
 * render manager's scope. It returns at once, so the save runs asynchronously.
 */
package app.video.capture;

import app.grade.ProjectSaveCoroutine;
import app.grade.VideoRenderManager;

import com.pelvavan.app.video.VideoProject;

import kotlin.jvm.functions.Function0;

public final class SaveVideoAction implements Function0 {
   public final VideoRenderManager viewModel;
   public final VideoProject project;

   public SaveVideoAction(VideoRenderManager viewModel, VideoProject project) {
      this.viewModel = viewModel;
      this.project = project;
   }

   @Override
   public Object invoke() {
      // The id is read when the action is invoked, not when it is constructed.
      String projectId = this.project.projectId;
      VideoRenderManager viewModel = this.viewModel;
      a.md.ad.z(viewModel.scope, null, null, new ProjectSaveCoroutine(viewModel, projectId, null), 3);
      return a.ic.af.a;
   }
}
