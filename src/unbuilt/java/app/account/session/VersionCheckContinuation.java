/*
 * On resumption, stores the resumed value in result, sets the top bit of label, and calls
 * checkForUpdate on the view model with itself. config and versionInfo are public fields that this
 * class never sets.
 */
package app.account.session;

import app.ixvorio.ForcedUpdatePrompt;

import com.pelvavan.app.AppViewModel;
import com.pelvavan.app.data.AppVersionInfo;

public final class VersionCheckContinuation extends a.oc.c {

    public ForcedUpdatePrompt config;

    public AppVersionInfo versionInfo;

    public Object result;

    public int label;

    public final AppViewModel viewModel;

    public VersionCheckContinuation(AppViewModel appViewModel, a.oc.c continuationImpl) {
        super(continuationImpl);
        this.viewModel = appViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.checkForUpdate(this);
    }
}
