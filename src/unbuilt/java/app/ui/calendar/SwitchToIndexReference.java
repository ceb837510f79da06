/*
 * Function reference taking the target page index. Its typed invoke calls
 * CalendarComposables.handleYearDrag with the captured item list, the current index, the haptic
 * feedback, the onSwitch callback, the page state and the received target. Nothing is returned.
 */
package app.ui.calendar;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.ui.hapticfeedback.HapticFeedback;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class SwitchToIndexReference extends FunctionReferenceImpl implements Function1 {
    public final HapticFeedback $haptic;
    public final int $index;
    public final List $items;
    public final Function1 $onSwitch;
    public final MutableIntState $pageState;

    public SwitchToIndexReference(List list, int index, HapticFeedback hapticFeedback, Function1 onSwitch, MutableIntState mutableIntState) {
        // Arity 1 plus a name and signature string describe the referenced function; the signature
        // lists the five captured types followed by the int target.
        super(1, Intrinsics.Kotlin.class, "switchToIndex", "VintageCalendarScreen$switchToIndex(Ljava/util/List;ILandroidx/compose/ui/hapticfeedback/HapticFeedback;Lkotlin/jvm/functions/Function1;Landroidx/compose/runtime/MutableIntState;I)V", 0);
        this.$items = list;
        this.$index = index;
        this.$haptic = hapticFeedback;
        this.$onSwitch = onSwitch;
        this.$pageState = mutableIntState;
    }

    @Override
    public final Object invoke(Object p1) {
        // Any Number is accepted; intValue narrows it, so a Long or Double target is cut to an
        // int.
        invoke(((Number) p1).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(int i) {
        CalendarComposables.handleYearDrag(this.$items, this.$index, this.$haptic, this.$onSwitch, this.$pageState, i);
    }
}
