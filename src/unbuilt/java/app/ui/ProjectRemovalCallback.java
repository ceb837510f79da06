/*
 * Reacts to the removal of studio projects. If a removed project is the one open in the studio,
 * the session is reset first; then a SuspendBlock is started on the held scope with the
 * application, the removed project or list, and the mutable state. The kind byte picks the
 * argument shape: 0 takes one StudioProject, and any other value takes a List of them.
 */
package app.ui;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import app.async.SuspendBlock;
import app.studio.jobs.StudioUiState;

import com.pelvavan.app.PelvaVanApplication;
import com.pelvavan.app.data.StudioProject;
import com.pelvavan.app.studio.StudioViewModel;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class ProjectRemovalCallback implements a.yc.b {
  public final byte kind;
  public final StudioViewModel viewModel;
  public final a.nd.ab scope;
  public final State uiState;
  public final PelvaVanApplication application;
  public final MutableState mutableState;

  public ProjectRemovalCallback(
      StudioViewModel studioViewModel,
      a.nd.ab coroutineScope,
      State state,
      PelvaVanApplication pelvaVanApplication,
      MutableState mutableState,
      byte kind) {
    this.kind = kind;
    this.viewModel = studioViewModel;
    this.scope = coroutineScope;
    this.uiState = state;
    this.application = pelvaVanApplication;
    this.mutableState = mutableState;
  }

  @Override
  public final Object invoke(Object p0) {
    switch (kind) {
      case 0:
        StudioProject project = (StudioProject) p0;
        // The comparison uses the projectId read from uiState at call time, so only the project
        // open right now triggers resetSession(false).
        if (a.zc.u.c(project.getId(), ((StudioUiState) uiState.getValue()).projectId)) {
          viewModel.resetSession(false);
        }
        a.nd.ae.z(scope, null, null, new SuspendBlock(application, project, mutableState, null, (byte) 4), 3);
        return a.jc.af.a;
      default:
        List projects = (List) p0;
        Iterable iterable = projects;
        // An empty collection skips the scan. Any other Iterable is scanned until the first
        // project that matches the open projectId, and the break keeps resetSession to one call
        // even if several match.
        if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
          Iterator iterator = iterable.iterator();
          while (iterator.hasNext()) {
            StudioProject it = (StudioProject) iterator.next();
            if (a.zc.u.c(it.getId(), ((StudioUiState) uiState.getValue()).projectId)) {
              viewModel.resetSession(false);
              break;
            }
          }
        }
        // The block is started whether or not a match was found.
        a.nd.ae.z(scope, null, null, new SuspendBlock(projects, application, mutableState, null, (byte) 5), 3);
        return a.jc.af.a;
    }
  }
}
