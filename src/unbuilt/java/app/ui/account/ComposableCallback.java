/*
 * Restart callback for two composables, which calls AccountScreenKt.Avatar or
 * LaunchScreenKt.LaunchArtwork again with the captured arguments. The constructor used fixes
 * classId, and content holds the matching type: an AccountState for classId 0 or a Modifier for
 * classId 1.
 */
package app.ui.account;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.auth.AccountState;
import app.animation2.LaunchScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableCallback implements Function2 {
    public final byte classId;
    public final float dp;
    public final Object content;
    public final int changedFlags;

    /**
     * Constructor for the LaunchArtwork branch: classId 1, with the float and the Modifier passed
     * through in that order.
     */
    public ComposableCallback(float f, Modifier modifier, int i) {
        this.classId = 1;
        this.dp = f;
        this.content = modifier;
        this.changedFlags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        byte b = this.classId;
        int i = this.changedFlags;
        Object obj3 = this.content;
        float f = this.dp;
        switch (b) {
            case 0:
                // i | 1 sets bit 0 of the changed flags, the same bit that shouldExecute reads
                // elsewhere as intValue & 1, before updateChangedFlags adjusts the value for the
                // restarted call.
                AccountScreenKt.Avatar((AccountState) obj3, f, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
            default:
                LaunchScreenKt.LaunchArtwork(f, (Modifier) obj3, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
        }
    }

    /**
     * Constructor for the Avatar branch: classId 0, with the AccountState stored in content and
     * the float passed as Avatar's second argument.
     */
    public ComposableCallback(AccountState accountState, float f, int i) {
        this.classId = 0;
        this.content = accountState;
        this.dp = f;
        this.changedFlags = i;
    }
}
