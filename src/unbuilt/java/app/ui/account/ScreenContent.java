/*
 * Restart lambda for AccountScreenKt.AccountScreen. When invoked with a Composer, it calls
 * AccountScreen again with the account state, view model, enabled flag, action and content
 * captured at construction. Both switch branches do identical work, so kind has no effect on
 * behaviour. The stored changed mask is OR-ed with 1 and passed through updateChangedFlags before
 * each call.
 */
package app.ui.account;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.auth.AccountState;
import app.functions.Function2;
import app.runtime.Unit;

import com.pelvavan.app.AppViewModel;

import kotlin.jvm.functions.Function0;

public final class ScreenContent implements Function2 {
    /**
     * Changed-flags mask from the first call, reused on every re-invocation.
     */
    public final int changed;

    public final byte kind;

    public final AccountState accountState;

    public final AppViewModel viewModel;

    public final boolean enabled;

    public final Function0 action;

    public final Function2 content;

    public ScreenContent(AccountState accountState, AppViewModel appViewModel, boolean enabled, Function0 function0, Function2 function2, int i, byte kind) {
        this.kind = kind;
        this.accountState = accountState;
        this.viewModel = appViewModel;
        this.enabled = enabled;
        this.action = function0;
        this.content = function2;
        this.changed = i;
    }

    @Override // app.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        byte kind = this.kind;
        int i = this.changed;
        switch (kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(i | 1);
                AccountScreenKt.AccountScreen(this.accountState, this.viewModel, this.enabled, this.action, this.content, composer, updatedFlags);
                break;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                int updatedFlags2 = RecomposeScopeImplKt.updateChangedFlags(i | 1);
                AccountScreenKt.AccountScreen(this.accountState, this.viewModel, this.enabled, this.action, this.content, composer2, updatedFlags2);
                break;
        }
        return Unit.INSTANCE;
    }
}
