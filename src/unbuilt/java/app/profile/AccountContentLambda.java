/*
 * Captures an account state, view model, enabled flag, click callback and content lambda, and when
 * invoked with a composer replays them into AvatarUploadScreenKt.AccountContent. The kind byte is
 * stored, but both switch branches make the identical call, so its value never changes the result.
 */
package app.profile;

import app.auth.AccountState;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.pelvavan.app.AppViewModel;

import kotlin.jvm.functions.Function0;

/**
 * 捕获参数并转发到 {@link AvatarUploadScreenKt#AccountContent} 的 lambda。
 */
public final class AccountContentLambda implements Function2 {
    public final AccountState accountState;
    public final AppViewModel viewModel;
    public final boolean enabled;
    public final Function0 onClick;
    public final Function2 content;
    public final int changedBits;
    /** 两种取值都转发到同一目标。 */
    public final byte kind;

    public AccountContentLambda(AccountState accountState, AppViewModel viewModel, boolean enabled, Function0 onClick, Function2 content, int changedBits, byte kind) {
        this.kind = kind;
        this.accountState = accountState;
        this.viewModel = viewModel;
        this.enabled = enabled;
        this.onClick = onClick;
        this.content = content;
        this.changedBits = changedBits;
    }
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // Bit 0 is forced on in the captured changed bits before they go through
        // updateChangedFlags; the changed argument is only unboxed, which throws
        // ClassCastException if it is not an Integer.
        int $changed = changedBits | 1;
        ((Integer) changedArg).intValue();
        switch (kind) {
            case 0:
                AvatarUploadScreenKt.AccountContent(accountState, viewModel, enabled, onClick, content, composer, RecomposeScopeImplKt.updateChangedFlags($changed));
                break;
            default:
                AvatarUploadScreenKt.AccountContent(accountState, viewModel, enabled, onClick, content, composer, RecomposeScopeImplKt.updateChangedFlags($changed));
                break;
        }
        return Unit.INSTANCE;
    }
}
