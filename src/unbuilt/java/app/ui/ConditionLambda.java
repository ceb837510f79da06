/*
 * One Function0 class serves two unrelated callbacks: each constructor fixes kind, and invoke
 * switches on it. Kind 0 checks whether the stored user may act now. Any other kind forwards value
 * and both objects to OperationKt.a and returns its result.
 */
package app.ui;

import androidx.compose.runtime.composer.gapbuffer.changelist.OperationErrorContext;
import androidx.compose.runtime.composer.linkbuffer.SlotTableEditor;
import androidx.compose.runtime.composer.linkbuffer.changelist.OperationKt;

import app.auth.AccountState;
import app.camera.AccountStates;
import app.update.UpdateControls;

import com.pelvavan.app.AppViewModel;
import com.pelvavan.app.PelvaVanApplication;

import kotlin.jvm.functions.Function0;

public final class ConditionLambda implements Function0 {
    public final byte kind;
    public final long value;
    public final Object first;
    public final Object second;

    public ConditionLambda(long value, SlotTableEditor first, OperationErrorContext second) {
        kind = 1;
        this.value = value;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    AppViewModel viewModel = (AppViewModel) this.first;
                    long userId = this.value;
                    PelvaVanApplication application = (PelvaVanApplication) this.second;
                    // True only if no update is pending, the session is signed in and value equals
                    // the current account's userId. For example, value 42 with account 42 and
                    // nothing pending gives true, while a pending update gives false whatever the
                    // ids.
                    return ((UpdateControls) viewModel.updateState.getValue()).pendingUpdate == null && AccountStates.isSignedIn((AccountState) viewModel.sessionManager.accountState.getValue()) && userId == application.getAccount().userId;
                }
            default:
                return OperationKt.a(this.value, (SlotTableEditor) this.first, (OperationErrorContext) this.second);
        }
    }

    public ConditionLambda(AppViewModel first, long value, PelvaVanApplication second) {
        kind = 0;
        this.first = first;
        this.value = value;
        this.second = second;
    }
}
