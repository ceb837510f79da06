/*
 * A single-value callback for studio navigation. Mode 0 takes a StudioProject, opens it in the
 * view model and shows the studio. Any other mode takes a StudioDestination, saves the current
 * project if that move leaves the studio, and then moves there.
 */
package app.ui3;

import androidx.compose.runtime.MutableState;

import app.core.VoidResult;
import app.function.ValueCallback;

import com.pelvavan.app.data.StudioProject;
import com.pelvavan.app.studio.StudioViewModel;

/**
 * Навигация на открытый {@link StudioProject} или смена маршрута с сохранением при уходе из студии.
 */
public final class ProjectOpenHandler implements ValueCallback {
    public final byte mode;
    public final MutableState screenState;
    public final StudioViewModel viewModel;

    public ProjectOpenHandler(StudioViewModel viewModel, MutableState screenState, byte mode) {
        this.mode = mode;
        this.viewModel = viewModel;
        this.screenState = screenState;
    }



    @Override
    public Object invoke(Object value) {
        switch (mode) {
            case 0:
                StudioProject project = (StudioProject)value;
                // A null project throws here before the view model is touched.
                project.getClass();
                // The project is opened with both long arguments set to 0, and only then does the
                // destination change to Studio.
                viewModel.openProject(project, 0L, 0L);
                screenState.setValue(StudioDestination.Studio);
                return VoidResult.INSTANCE;
            default:
                StudioDestination dest = (StudioDestination)value;
                dest.getClass();
                // Saving happens only when leaving the studio. For example, Studio to another
                // destination saves, while Studio to Studio, or any move between other
                // destinations, does not. The save runs before setValue, while the state still
                // reads Studio.
                if ((StudioDestination)screenState.getValue() == StudioDestination.Studio && dest != StudioDestination.Studio) {
                    viewModel.saveCurrentProject();
                }

                screenState.setValue(dest);
                return VoidResult.INSTANCE;
        }
    }
}
