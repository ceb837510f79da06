/*
 * Semantics block that gives the accessibility tree "next" and "previous" custom actions around
 * the item at index. Each action is backed by a MonthSwitchAction that moves the selection by one.
 */
package app.ui.calendar;

import app.camera.ArrayUtils;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.ui.hapticfeedback.HapticFeedback;
import androidx.compose.ui.semantics.CustomAccessibilityAction;
import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.builders.ListBuilder;
import kotlin.jvm.functions.Function1;

public final class CustomActionsSetter implements Function1 {
    public final int index;
    public final List items;
    public final String nextLabel;
    public final String prevLabel;
    public final HapticFeedback haptics;
    public final Function1 onSelect;
    public final MutableIntState selectedIndex;

    public CustomActionsSetter(int index, List items, String nextLabel, String prevLabel, HapticFeedback haptics, Function1 onSelect, MutableIntState selectedIndex) {
        this.index = index;
        this.items = items;
        this.nextLabel = nextLabel;
        this.prevLabel = prevLabel;
        this.haptics = haptics;
        this.onSelect = onSelect;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public final Object invoke(Object obj) {
        SemanticsPropertyReceiver semanticsPropertyReceiver = (SemanticsPropertyReceiver) obj;
        ListBuilder mutableListNewList = ArrayUtils.newList();
        int i = this.index;
        List list = this.items;
        // Next is offered only when a later item exists, and previous only when index > 0. With 3
        // items, index 0 gets only next, index 2 only previous and index 1 both, while a single
        // item gets an empty list.
        if (i + 1 < list.size()) {
            mutableListNewList.add(new CustomAccessibilityAction(this.nextLabel, new MonthSwitchAction(i, list, this.haptics, this.onSelect, this.selectedIndex, (byte) 0)));
        }
        if (i > 0) {
            mutableListNewList.add(new CustomAccessibilityAction(this.prevLabel, new MonthSwitchAction(i, list, this.haptics, this.onSelect, this.selectedIndex, (byte) 1)));
        }
        // Actions are set on every call, even when the list is empty, and next always comes before
        // previous in the list.
        SemanticsPropertiesKt.setCustomActions(semanticsPropertyReceiver, ArrayUtils.unmodifiableCopy(mutableListNewList));
        return Unit.INSTANCE;
    }
}
