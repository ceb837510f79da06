/*
 * Performs one fixed write to a single MutableState per invocation, so a single class can back
 * many no-argument click or dismiss handlers. Most cases store a constant (false, true or null),
 * and a few increment or toggle the current value. Three cases instead hand the state to Compose
 * text-context-menu functions and return their result.
 */
package app.ui.home;

import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider_androidKt;
import androidx.compose.foundation.text.contextmenu.internal.PlatformDefaultTextContextMenuProviders_androidKt;
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProviderKt;
import androidx.compose.runtime.MutableState;

import app.core.UnitResult;

import kotlin.jvm.functions.Function0;

// Shared state-updating action; the case byte selects which update runs.
public final class StateUpdateAction implements Function0 {
    /**
     * Fixed at construction; bytes 0 to 28 each have a case, and any other byte falls to default.
     */
    public final byte $case;
    public final MutableState state;

    /**
     * Argument order is state first, case byte second, the reverse of the field order.
     */
    public StateUpdateAction(MutableState state, byte caseId) {
        this.$case = caseId;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        byte caseId = this.$case;
        UnitResult unit = UnitResult.INSTANCE;
        MutableState mutableState = this.state;
        // Writes go through Compose snapshot state, so composables that read this state recompose
        // after the action runs.
        switch (caseId) {
            case 0:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 1:
                mutableState.setValue(null);
                return unit;
            case 2:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 3:
                mutableState.setValue(null);
                return unit;
            case 4:
                mutableState.setValue(null);
                return unit;
            case 5:
                mutableState.setValue(null);
                return unit;
            case 6:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 7:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 8:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            // Counter increment: the value is read as a Number and value + 1 is stored as an
            // Integer, e.g. 4 becomes 5; a null or non-numeric value throws, and Integer.MAX_VALUE
            // wraps to Integer.MIN_VALUE.
            case 9:
                mutableState.setValue(Integer.valueOf(((Number) mutableState.getValue()).intValue() + 1));
                return unit;
            case 10:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 11:
                // Toggle: true becomes false and false becomes true; the value must be a non-null
                // Boolean, or the cast or unboxing throws.
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                return unit;
            case 12:
                mutableState.setValue(Integer.valueOf(((Number) mutableState.getValue()).intValue() + 1));
                return unit;
            case 13:
                // Cases 13, 14 and 25 return whatever the called function returns, not the unit
                // value.
                return AndroidTextContextMenuToolbarProvider_androidKt.a(mutableState);
            case 14:
                return PlatformDefaultTextContextMenuProviders_androidKt.c(mutableState);
            case 15:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 16:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 17:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 18:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 19:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 20:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 21:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 22:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 23:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 24:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 25:
                return BasicTextContextMenuProviderKt.d(mutableState);
            case 26:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 27:
                mutableState.setValue(null);
                return unit;
            case 28:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            default:
                // Any unlisted byte, e.g. 29 or a negative value, clears the state to false.
                mutableState.setValue(Boolean.FALSE);
                return unit;
        }
    }
}
