/*
 * Wraps one of two checks as a Function0, chosen by the constructor that built it. The
 * AppViewModel constructor sets mode 0, which tests whether projectId belongs to the current
 * client and may be used now. The SlotTableEditor constructor sets mode 1, which passes its three
 * fields unchanged to OperationKt.a. target and extra are typed Object and are cast in invoke to
 * match the mode.
 */
package app.ui3;

import androidx.compose.runtime.composer.gapbuffer.changelist.OperationErrorContext;
import androidx.compose.runtime.composer.linkbuffer.SlotTableEditor;
import androidx.compose.runtime.composer.linkbuffer.changelist.OperationKt;

import app.account.session.VersionGateState;
import app.auth.AccountState;
import app.util.StudioAccessUtils;

import com.pelvavan.app.AppViewModel;
import com.pelvavan.app.PelvaVanApplication;

import kotlin.jvm.functions.Function0;

public final class ViewModelCheckAction implements Function0 {
    public final byte mode;
    public final long projectId;
    public final Object target;
    public final Object extra;

    public ViewModelCheckAction(long projectId, SlotTableEditor target, OperationErrorContext extra) {
        mode = 1;
        this.projectId = projectId;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0: {
                AppViewModel viewModel = (AppViewModel) this.target;
                long projectId = this.projectId;
                PelvaVanApplication application = (PelvaVanApplication) this.extra;
                // True only when no required update is pending, the account state holds a valid
                // session and projectId equals the application client's id. For example, a
                // required update being set yields false whatever the id is. The boolean is
                // returned boxed.
                if (((VersionGateState) viewModel.updateState.getValue()).required == null && StudioAccessUtils.hasValidSession((AccountState) viewModel.sessionManager.accountState.getValue()) && projectId == application.getClient().id) {
                    return true;
                }
                return false;
            }
            default:
                return OperationKt.a(this.projectId, (SlotTableEditor) this.target, (OperationErrorContext) this.extra);
        }
    }

    public ViewModelCheckAction(AppViewModel target, long projectId, PelvaVanApplication extra) {
        mode = 0;
        this.target = target;
        this.projectId = projectId;
        this.extra = extra;
    }
}
