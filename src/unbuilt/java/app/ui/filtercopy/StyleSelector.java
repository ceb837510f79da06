/*
 * A no-argument callback that hands its two callbacks and styleState to dispatchPick along with a
 * fixed CopyTarget: ReferenceStyled for mode 0, and Target for any other mode.
 */
package app.ui.filtercopy;

import a.jc.Unit;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class StyleSelector implements Function0 {
    public final byte mode;
    public final Function0 onReference;
    public final Function0 onTarget;
    public final MutableState styleState;

    /**
     * The second callback is named resolve here but stored as onTarget, and dispatchPick receives
     * onReference before it.
     */
    public StyleSelector(Function0 onReference, Function0 resolve, MutableState styleState, byte b) {
        this.mode = b;
        this.onReference = onReference;
        this.onTarget = resolve;
        this.styleState = styleState;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                FilterCopyScreenKt.dispatchPick(this.onReference, this.onTarget, this.styleState, CopyTarget.ReferenceStyled);
                return Unit.INSTANCE;
            default:
                FilterCopyScreenKt.dispatchPick(this.onReference, this.onTarget, this.styleState, CopyTarget.Target);
                return Unit.INSTANCE;
        }
    }
}
