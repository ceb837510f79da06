/*
 * Zero-argument callbacks bound to one Compose MutableState, with kind choosing the write. Most
 * kinds set true, false or null, some flip a boolean, kind 20 decrements an integer and kind 21
 * stores 2. Kinds 12 to 17 instead pass the state to a Material 3 function and return that result
 * instead of Unit. The state's value type must suit the kind, since the toggle and decrement
 * branches cast the current value.
 */
package app.video.capture;

import app.lang.Unit;

import androidx.compose.material3.DatePickerKt;
import androidx.compose.material3.DragHandleKt;
import androidx.compose.material3.ExposedDropdownMenuBoxScope;
import androidx.compose.material3.TooltipKt;
import androidx.compose.material3.WideNavigationRailKt;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class FlagAction implements Function0 {

    /**
     * Values 0 to 28 have their own case. Any other value toggles a boolean, like kinds 5, 9 and
     * 11.
     */
    public final byte kind;

    /**
     * Every branch reads or writes this state. It holds a Boolean for the set and toggle kinds,
     * accepts null for kinds 2, 10 and 28, and holds a Number for kind 20.
     */
    public final MutableState state;

    public FlagAction(MutableState mutableState, byte kind) {
        this.kind = kind;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.value;
        MutableState mutableState = this.state;
        switch (this.kind) {
            case 0:
                mutableState.setValue(Boolean.FALSE);
                break;
            case 1:
                mutableState.setValue(Boolean.FALSE);
                break;
            case 2:
                mutableState.setValue(null);
                break;
            case 3:
                mutableState.setValue(Boolean.FALSE);
                break;
            case 4:
                mutableState.setValue(Boolean.FALSE);
                break;
            case 5:
                // The flip autoboxes the new value. A null or non-Boolean current value throws
                // here rather than being read as false.
                mutableState.setValue(!((Boolean) mutableState.getValue()).booleanValue());
                break;
            case 6:
                mutableState.setValue(Boolean.TRUE);
                break;
            case 7:
                mutableState.setValue(Boolean.FALSE);
                break;
            case 8:
                mutableState.setValue(Boolean.TRUE);
                break;
            case 9:
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                break;
            case 10:
                mutableState.setValue(null);
                break;
            case 11:
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                break;
            case 12:
                // Kinds 12 to 17 return the called function's result directly and skip the Unit
                // return at the end.
                return DatePickerKt.x(mutableState);
            case 13:
                return DragHandleKt.e(mutableState);
            case 14:
                return DragHandleKt.d(mutableState);
            case 15:
                return ExposedDropdownMenuBoxScope.c(mutableState);
            case 16:
                return TooltipKt.j(mutableState);
            case 17:
                return WideNavigationRailKt.l(mutableState);
            case 18:
                mutableState.setValue(Boolean.FALSE);
                break;
            case 19:
                mutableState.setValue(Boolean.FALSE);
                break;
            case 20:
                // Decrements by one with no lower bound. Example: from 0 the state becomes -1, and
                // from 3 it becomes 2.
                mutableState.setValue(Integer.valueOf(((Number) mutableState.getValue()).intValue() - 1));
                break;
            case 21:
                // Stores the Integer 2 whatever the previous value was.
                mutableState.setValue(2);
                break;
            case 22:
                mutableState.setValue(Boolean.FALSE);
                break;
            case 23:
                mutableState.setValue(Boolean.FALSE);
                break;
            case 24:
                mutableState.setValue(Boolean.TRUE);
                break;
            case 25:
                mutableState.setValue(Boolean.TRUE);
                break;
            case 26:
                mutableState.setValue(Boolean.TRUE);
                break;
            case 27:
                mutableState.setValue(Boolean.TRUE);
                break;
            case 28:
                mutableState.setValue(null);
                break;
            default:
                // Unknown kinds flip the flag. Like the other toggles, this needs a non-null
                // Boolean already in the state.
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                break;
        }
        return unit;
    }
}
