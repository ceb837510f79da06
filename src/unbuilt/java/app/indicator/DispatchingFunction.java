/*
 * Packs five different one-argument callbacks into one class: a byte tag selects the branch in
 * invoke, while four object slots and one int hold the captured values that the branch passes
 * along with the call argument. The constructors only store values, and every cast happens in
 * invoke, so a slot holding the wrong type fails with ClassCastException only when the callback
 * runs. Tags 0 to 3 forward to Compose focus-search, date-picker and dropdown helpers; any other
 * tag starts a ProcessingWatcher through ad.z and returns af.a.
 */
package app.indicator;

import a.ic.af;
import a.md.aa;
import a.md.ad;
import app.filter3.ProcessStage;
import app.filtercopy.ProcessingWatcher;

import androidx.compose.animation.AnimatedContentTransitionScope;
import androidx.compose.animation.core.FiniteAnimationSpec;
import androidx.compose.material3.DatePickerKt;
import androidx.compose.material3.ExposedDropdownMenuKt;
import androidx.compose.material3.WindowBoundsCalculator;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusTargetNode;
import androidx.compose.ui.focus.OneDimensionalFocusSearchKt;
import androidx.compose.ui.focus.TwoDimensionalFocusSearchKt;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.layout.BeyondBoundsLayout;
import androidx.compose.ui.layout.LayoutCoordinates;

public final class DispatchingFunction implements a.xc.b {
    /**
     * Branch selector read by invoke; 0 to 3 pick a specific helper, and every other value,
     * including negatives, takes the default branch.
     */
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * Passed unchanged as the int argument of whichever helper or ProcessingWatcher the branch
     * calls.
     */
    public final int direction;
    public final Object fourth;

    public DispatchingFunction(byte b, int i, Object obj, Object obj2, Object obj3, Object obj4) {
        this.kind = b;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.direction = i;
        this.fourth = obj4;
    }

    /**
     * Overload for the default branch, which casts second, third and fourth to MutableState; the
     * tag comes last here but first in the other constructor.
     */
    public DispatchingFunction(Object obj, int i, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, byte b) {
        this.kind = b;
        this.first = obj;
        this.direction = i;
        this.second = mutableState;
        this.third = mutableState2;
        this.fourth = mutableState3;
    }

    @Override // a.xc.b
    public final Object invoke(Object obj) {
        // Copying the fields into locals gives each case short names; the meaning of each slot
        // depends on the tag.
        byte b = this.kind;
        Object obj2 = this.fourth;
        Object obj3 = this.third;
        Object obj4 = this.second;
        Object obj5 = this.first;
        switch (b) {
            case 0:
                FocusTargetNode focusTargetNode = (FocusTargetNode) obj5;
                FocusTargetNode focusTargetNode2 = (FocusTargetNode) obj4;
                FocusTargetNode focusTargetNode3 = (FocusTargetNode) obj3;
                // Slot order maps straight onto the helper's parameters, with direction fourth and
                // the invoke argument last as the beyond-bounds scope.
                return OneDimensionalFocusSearchKt.a(focusTargetNode, focusTargetNode2, focusTargetNode3, this.direction, (a.xc.b) obj2, (BeyondBoundsLayout.BeyondBoundsScope) obj);
            case 1:
                // Same layout as case 0, except that the third slot must hold a Rect instead of a
                // FocusTargetNode.
                return TwoDimensionalFocusSearchKt.a((FocusTargetNode) obj5, (FocusTargetNode) obj4, (Rect) obj3, this.direction, (a.xc.b) obj2, (BeyondBoundsLayout.BeyondBoundsScope) obj);
            case 2:
                return DatePickerKt.h((FiniteAnimationSpec) obj5, (FiniteAnimationSpec) obj4, (FiniteAnimationSpec) obj3, this.direction, (FiniteAnimationSpec) obj2, (AnimatedContentTransitionScope) obj);
            case 3:
                // Unlike the other helper cases, direction comes second here, and the slots hold a
                // MutableState followed by two MutableIntStates.
                return ExposedDropdownMenuKt.a((WindowBoundsCalculator) obj5, this.direction, (MutableState) obj4, (MutableIntState) obj3, (MutableIntState) obj2, (LayoutCoordinates) obj);
            default:
                // The argument becomes the ProcessStage for a new watcher that also takes the
                // three state slots; ad.z is given the first slot, two nulls and 3, and its result
                // is discarded.
                ad.z((aa) obj5, null, null, new ProcessingWatcher(this.direction, (ProcessStage) obj, (MutableState) obj4, (MutableState) obj3, (MutableState) obj2, null), 3);
                return af.a;
        }
    }
}
