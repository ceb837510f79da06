/*
 * Adapts one-argument calls to a fixed target chosen by a byte code. The constructor stores the
 * code, and every invoke switches on it, casts the single argument to the type that target takes,
 * and returns whatever the target returns. One class thus stands in for 30 different callbacks,
 * and each instance stays bound to exactly one of them for its whole life. The instance holds no
 * other state, so instances built with the same code behave the same.
 */
package app.callbacks;

import app.functions.Function1;

import androidx.compose.animation.core.KeyframesSpec;
import androidx.compose.material3.DrawerValue;
import androidx.compose.material3.NavigationDrawerKt;
import androidx.compose.material3.ProgressIndicatorKt;
import androidx.compose.material3.SegmentedButtonKt;
import androidx.compose.material3.SheetDefaultsKt;
import androidx.compose.material3.SheetState;
import androidx.compose.material3.SheetValue;
import androidx.compose.material3.SwipeToDismissBoxKt;
import androidx.compose.material3.SwipeToDismissBoxState;
import androidx.compose.material3.SwipeToDismissBoxValue;
import androidx.compose.material3.TabIndicatorOffsetNode;
import androidx.compose.material3.TextKt;
import androidx.compose.material3.TimePickerKt;
import androidx.compose.material3.TimePickerStateImpl;
import androidx.compose.material3.TopAppBarState;
import androidx.compose.material3.WideNavigationRailKt$WideNavigationRailLayout$1$2;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.TextLayoutResult;
import androidx.compose.ui.viewinterop.AndroidViewHolder;
import androidx.compose.ui.viewinterop.AndroidViewHolder$layoutNode$1$5;

import java.util.List;

public final class SwitchFunction1 implements Function1 {
    /**
     * Selects the target for every call. It is final and set once, so an instance never changes
     * which target it calls. Codes 0 to 28 each name one case, and any other value, including a
     * negative byte, reaches the default.
     */
    public final byte kind;

    public SwitchFunction1(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        // The argument type must match the case. For example, passing a SheetValue to an instance
        // built with code 16 fails the TextLayoutResult cast with a ClassCastException before the
        // target runs.
        switch (kind) {
            case 0:
                return NavigationDrawerKt.b((DrawerValue) arg);
            case 1:
                return ProgressIndicatorKt.f((KeyframesSpec.KeyframesSpecConfig) arg);
            case 2:
                return ProgressIndicatorKt.j((KeyframesSpec.KeyframesSpecConfig) arg);
            case 3:
                return ProgressIndicatorKt.p((KeyframesSpec.KeyframesSpecConfig) arg);
            case 4:
                return ProgressIndicatorKt.ad((KeyframesSpec.KeyframesSpecConfig) arg);
            case 5:
                return ProgressIndicatorKt.ac((KeyframesSpec.KeyframesSpecConfig) arg);
            case 6:
                return ProgressIndicatorKt.q((KeyframesSpec.KeyframesSpecConfig) arg);
            case 7:
                return SegmentedButtonKt.j((SemanticsPropertyReceiver) arg);
            case 8:
                return SheetDefaultsKt.b((SheetValue) arg);
            case 9:
                return SheetState.a((SheetValue) arg);
            case 10:
                return SheetState.e((SheetValue) arg);
            case 11:
                return SwipeToDismissBoxKt.a((SwipeToDismissBoxValue) arg);
            case 12:
                return SwipeToDismissBoxKt.g((SwipeToDismissBoxValue) arg);
            case 13:
                return SwipeToDismissBoxKt.d((SwipeToDismissBoxValue) arg);
            case 14:
                return SwipeToDismissBoxState.a((SwipeToDismissBoxValue) arg);
            // Codes 15 and 26 and the default all take a Placeable.PlacementScope, so they accept
            // the same kind of argument but reach different targets.
            case 15:
                return TabIndicatorOffsetNode.b((Placeable.PlacementScope) arg);
            case 16:
                return TextKt.l((TextLayoutResult) arg);
            case 17:
                return TextKt.m((TextLayoutResult) arg);
            case 18:
                return TextKt.h((TextLayoutResult) arg);
            case 19:
                return TextKt.e((TextLayoutResult) arg);
            case 20:
                return TimePickerKt.a((SemanticsPropertyReceiver) arg);
            case 21:
                return TimePickerKt.y((SemanticsPropertyReceiver) arg);
            case 22:
                return TimePickerKt.l((SemanticsPropertyReceiver) arg);
            case 23:
                return TimePickerKt.al((SemanticsPropertyReceiver) arg);
            case 24:
                return ((TimePickerStateImpl.Companion) null).b((List) arg);
            case 25:
                return TopAppBarState.b((List) arg);
            case 26:
                return WideNavigationRailKt$WideNavigationRailLayout$1$2.b((Placeable.PlacementScope) arg);
            case 27:
                return AndroidViewHolder.p((AndroidViewHolder) arg);
            case 28:
                return AndroidViewHolder.j((SemanticsPropertyReceiver) arg);
            // Any code of 29 or higher, or below 0, lands here, so an out-of-range code is not
            // rejected and quietly calls this target.
            default:
                return AndroidViewHolder$layoutNode$1$5.a((Placeable.PlacementScope) arg);
        }
    }
}
