/*
 * Runs one view-model action picked by kind: 0 builds an AiClient, 1 returns the current session
 * token, 2 calls refresh(true) and any other value calls requestExport(true), the last two
 * returning a.ic.af.a.
 */
package app.studio;

import com.pelvavan.app.data.AiClient;
import com.pelvavan.app.studio.StudioViewModel;

import kotlin.jvm.functions.Function0;

// One callback class for several studio actions; kind selects which one runs.
public final class StudioActions implements Function0 {
    public final byte kind;
    public final StudioViewModel viewModel;

    public StudioActions(StudioViewModel studioViewModel, byte kind) {
        this.kind = kind;
        this.viewModel = studioViewModel;
    }

    @Override
    public final Object invoke() {
        int action = this.kind;
        a.ic.af unit = a.ic.af.a;
        StudioViewModel studioViewModel = this.viewModel;
        switch (action) {
            case 0:
                // The client receives a kind-1 StudioActions, so the token is read from the
                // session each time that callback is invoked, not once here.
                return new AiClient(studioViewModel.app.httpClient(), new StudioActions(studioViewModel, (byte) 1));
            case 1:
                return studioViewModel.app.session().token;
            case 2:
                studioViewModel.refresh(true);
                return unit;
            default:
                studioViewModel.requestExport(true);
                return unit;
        }
    }
}
