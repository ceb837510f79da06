/*
 * Function object that maps an entry name to the extra data the project store holds for the
 * captured project id, by calling readExtra(projectId, entryName). Both variant branches make the
 * same call. It is passed to the creative renderer when a project thumbnail is rendered.
 */
package app.studio;

import com.pelvavan.app.studio.StudioViewModel;

import kotlin.jvm.functions.Function1;

public final class ReadExtraFunction implements Function1 {
    public final byte variant;
    public final StudioViewModel viewModel;
    public final String projectId;

    public ReadExtraFunction(StudioViewModel viewModel, String projectId, byte variant) {
        this.variant = variant;
        this.viewModel = viewModel;
        this.projectId = projectId;
    }

    @Override
    public final Object invoke(Object entry) {
        byte variant = this.variant;
        String projectId = this.projectId;
        StudioViewModel viewModel = this.viewModel;
        String entryName = (String) entry;
        switch (variant) {
            case 0:
                return viewModel.app.getProjects().readExtra(projectId, entryName);
            default:
                return viewModel.app.getProjects().readExtra(projectId, entryName);
        }
    }
}
