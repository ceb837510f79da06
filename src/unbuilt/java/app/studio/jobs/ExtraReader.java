/*
 * Turns a RenderRequest into a one-argument lookup: given a key string, it reads the matching
 * extra for the request's project from the app's project store. Both kinds make the same call, so
 * kind does not change the result.
 */
package app.studio.jobs;

import com.pelvavan.app.studio.StudioViewModel;

import java.time.format.DateTimeFormatter;

import kotlin.jvm.functions.Function1;

public final class ExtraReader implements Function1 {
    public final byte kind;
    public final StudioViewModel model;
    public final RenderRequest request;

    public ExtraReader(StudioViewModel studioViewModel, RenderRequest renderRequest, byte kind) {
        this.kind = kind;
        this.model = studioViewModel;
        this.request = renderRequest;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        byte kind = this.kind;
        RenderRequest renderRequest = this.request;
        StudioViewModel vm = this.model;
        // The argument is cast to String without a check. A non-String input throws
        // ClassCastException before any read happens.
        String it = (String) obj;
        switch (kind) {
            case 0:
                DateTimeFormatter dateTimeFormatter = StudioViewModel.STAMP_FORMATTER;
                return vm.app.projectStore().readExtra(renderRequest.projectId, it);
            default:
                DateTimeFormatter dateTimeFormatter2 = StudioViewModel.STAMP_FORMATTER;
                return vm.app.projectStore().readExtra(renderRequest.projectId, it);
        }
    }
}
