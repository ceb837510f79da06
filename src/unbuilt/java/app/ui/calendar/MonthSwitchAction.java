/*
 * Accessibility action that moves the calendar selection one step. Variant 0 asks handleYearDrag
 * for index + 1 and any other variant for index - 1, passing along the items, haptics, selection
 * callback and selected-index state.
 */
package app.ui.calendar;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.ui.hapticfeedback.HapticFeedback;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class MonthSwitchAction implements Function0 {
    public final byte variant;
    public final int index;
    public final List items;
    public final HapticFeedback haptics;
    public final Function1 onSelect;
    public final MutableIntState selectedIndex;

    public MonthSwitchAction(int index, List items, HapticFeedback haptics, Function1 onSelect, MutableIntState selectedIndex, byte variant) {
        this.variant = variant;
        this.index = index;
        this.items = items;
        this.haptics = haptics;
        this.onSelect = onSelect;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                MutableIntState mutableIntState = this.selectedIndex;
                int i = this.index;
                VintageCalendarKt.handleYearDrag(this.items, i, this.haptics, this.onSelect, mutableIntState, i + 1);
                break;
            default:
                int i2 = this.index;
                VintageCalendarKt.handleYearDrag(this.items, i2, this.haptics, this.onSelect, this.selectedIndex, i2 - 1);
                break;
        }
        // Returns TRUE to report the action as handled. CustomActionsSetter creates this action
        // only when the target index exists, since no bounds check happens here.
        return Boolean.TRUE;
    }
}
