/*
 * Zero-argument callback whose action depends on the variant byte. Variants 0 and 1 pass true to
 * IxvoRioHostKt.setFlag for the held state. Variant 2 and every other value write false straight
 * into the state. Each branch acts only when confirmed is false, and all of them return Unit.
 */
package app.ui.ixvorio;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FlagResetAction implements Function0 {
    public final byte variant;
    public final boolean confirmed;
    public final MutableState state;

    public FlagResetAction(boolean z, MutableState mutableState, byte b) {
        this.variant = b;
        this.confirmed = z;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Any byte above 2, and any negative byte, falls to the default branch, so it behaves
        // exactly like variant 2.
        switch (this.variant) {
            case 0:
                if (!this.confirmed) {
                    IxvoRioHostKt.setFlag(this.state, true);
                }
                return Unit.INSTANCE;
            case 1:
                if (!this.confirmed) {
                    IxvoRioHostKt.setFlag(this.state, true);
                }
                return Unit.INSTANCE;
            case 2:
                if (!this.confirmed) {
                    this.state.setValue(Boolean.FALSE);
                }
                return Unit.INSTANCE;
            default:
                if (!this.confirmed) {
                    this.state.setValue(Boolean.FALSE);
                }
                return Unit.INSTANCE;
        }
    }
}
