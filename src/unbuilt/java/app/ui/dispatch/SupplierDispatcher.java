/*
 * Zero-argument callback that pairs a tooltip state with a coroutine scope and calls one of two
 * BasicTooltipKt routines. Constructor parameter order alone sets the kind: state then scope gives
 * kind 0 and calls i, while scope then state gives kind 1 and calls b. Both routines receive the
 * scope first.
 */
package app.ui.dispatch;

import androidx.compose.foundation.BasicTooltipKt;
import androidx.compose.foundation.BasicTooltipState;

import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

public final class SupplierDispatcher implements Function0 {
    public final byte kind;
    public final CoroutineScope action;
    public final BasicTooltipState state;

    public SupplierDispatcher(BasicTooltipState state, CoroutineScope action) {
        this.kind = 0;
        this.state = state;
        this.action = action;
    }

    public SupplierDispatcher(CoroutineScope action, BasicTooltipState state) {
        this.kind = 1;
        this.action = action;
        this.state = state;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0: {
                return BasicTooltipKt.i(this.action, this.state);
            }
            default: {
                return BasicTooltipKt.b(this.action, this.state);
            }
        }
    }
}
