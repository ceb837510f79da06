/*
 * Reads a stored extra for one project: invoke casts its argument to a String key and returns what
 * the view model's project store reads for the request's projectId and that key.
 */
package app.studio;

import com.pelvavan.app.studio.StudioViewModel;

public final class ExtraReader implements a.xc.b {
    public final byte kind;
    public final StudioViewModel viewModel;
    public final RenderRequest request;

    public ExtraReader(StudioViewModel studioViewModel, RenderRequest renderRequest, byte kind) {
        this.kind = kind;
        this.viewModel = studioViewModel;
        this.request = renderRequest;
    }

    @Override
    public final Object invoke(Object obj) {
        String key = (String) obj;
        switch (this.kind) {
            case 0:
                // getClass() on the key throws NullPointerException for a null key before the
                // store is reached.
                key.getClass();
                return this.viewModel.app.projectStore().readExtra(this.request.projectId, key);
            default:
                key.getClass();
                return this.viewModel.app.projectStore().readExtra(this.request.projectId, key);
        }
    }
}
