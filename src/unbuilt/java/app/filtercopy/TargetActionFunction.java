/*
 * Forwards a picker request to dispatchAction, as a no-argument function holding two picker
 * functions and one state holder. The kind byte chooses the pick source: PickSource.Target for 0
 * and PickSource.ReferenceStyled for any other value.
 */
package app.filtercopy;

import kotlin.Unit;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class TargetActionFunction implements Function0 {
    public final byte kind;
    public final MutableState currentFraction$delegate;
    public final Function0 pickTarget;
    public final Function0 pickTargetReference;

    /**
     * The state argument named currentFraction is stored in the field currentFraction$delegate.
     */
    public TargetActionFunction(Function0 pickTarget, Function0 pickTargetReference, MutableState currentFraction, byte kind) {
        this.kind = kind;
        this.pickTarget = pickTarget;
        this.pickTargetReference = pickTargetReference;
        this.currentFraction$delegate = currentFraction;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Function0 targetPicker = this.pickTarget;
                FilterCopyScreen.dispatchAction(targetPicker, this.pickTargetReference, this.currentFraction$delegate, PickSource.Target);
                return Unit.INSTANCE;
            // Every kind other than 0, not only 1, lands here.
            default:
                Function0 styledPicker = this.pickTarget;
                FilterCopyScreen.dispatchAction(styledPicker, this.pickTargetReference, this.currentFraction$delegate, PickSource.ReferenceStyled);
                return Unit.INSTANCE;
        }
    }
}
