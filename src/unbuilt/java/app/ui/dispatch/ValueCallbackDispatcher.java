/*
 * Pairs a stored a.xc.b action with a byte to form a one-argument callback. invoke casts its
 * argument to the type the chosen case needs and hands it, with the action, to a Compose helper,
 * or calls the action itself in the preset and float cases. Cases that only call the action return
 * the shared a.ic.af.a value. A mismatched argument type surfaces as ClassCastException when
 * invoke runs, not at construction.
 */
package app.ui.dispatch;

import androidx.compose.animation.core.SuspendAnimationKt;
import androidx.compose.foundation.GestureConnection;
import androidx.compose.foundation.GestureNodeKt;
import androidx.compose.foundation.gestures.AnchoredDraggableState;
import androidx.compose.foundation.gestures.DraggableKt;
import androidx.compose.foundation.layout.OffsetKt;
import androidx.compose.material3.DrawerState;
import androidx.compose.material3.DrawerValue;
import androidx.compose.material3.SearchBarDefaults;
import androidx.compose.material3.SliderKt;
import androidx.compose.material3.SliderRange;
import androidx.compose.material3.SwipeToDismissBoxState;
import androidx.compose.material3.SwipeToDismissBoxValue;
import androidx.compose.runtime.saveable.MapSaverKt;
import androidx.compose.runtime.snapshots.SnapshotIdSet;
import androidx.compose.runtime.snapshots.SnapshotKt;
import androidx.compose.ui.draw.CacheDrawScope;
import androidx.compose.ui.focus.FocusEnterExitScope;
import androidx.compose.ui.focus.FocusPropertiesKt;
import androidx.compose.ui.focus.FocusState;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.layout.TestModifierUpdaterKt;
import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.node.TraversableNode;
import androidx.compose.ui.platform.InspectorInfo;

import com.pelvavan.app.data.SavedPreset;

import java.util.List;

// Passes its argument to one of several callbacks, selected by kind.
public final class ValueCallbackDispatcher implements a.xc.b {
    /**
     * Fixed per instance: 0 to 19 each have a branch, and every other byte takes the final float
     * branch.
     */
    public final byte kind;
    /**
     * Passed as the first argument to each helper call, and invoked directly in kinds 15, 16 and
     * the final branch.
     */
    public final a.xc.b action;

    public ValueCallbackDispatcher(a.xc.b action, byte kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke(Object value) {
        a.ic.af unit = a.ic.af.a;
        if (kind == 0) {
            return GestureNodeKt.a(action, (TraversableNode) value);
        } else if (kind == 1) {
            return GestureNodeKt.b(action, (TraversableNode) value);
        } else if (kind == 2) {
            // The argument is cast to Long, so a non-Long value fails here; the value also comes
            // before the action, unlike the other helper calls.
            return SuspendAnimationKt.e((Long) value, action);
        } else if (kind == 3) {
            return CacheDrawScope.a(action, (ContentDrawScope) value);
        } else if (kind == 4) {
            return FocusPropertiesKt.a(action, (FocusEnterExitScope) value);
        } else if (kind == 5) {
            // The only case that passes the argument uncast, as a plain Object.
            return AnchoredDraggableState.Companion.g(action, value);
        } else if (kind == 6) {
            return DraggableKt.a(action, (GestureConnection) value);
        } else if (kind == 7) {
            return DrawerState.Companion.a(action, (DrawerValue) value);
        } else if (kind == 8) {
            return SearchBarDefaults.b(action, (FocusState) value);
        } else if (kind == 9) {
            return SearchBarDefaults.l(action, (FocusState) value);
        } else if (kind == 10) {
            return SliderKt.j(action, (SliderRange) value);
        } else if (kind == 11) {
            return SwipeToDismissBoxState.Companion.c(action, (SwipeToDismissBoxValue) value);
        } else if (kind == 12) {
            return OffsetKt.b(action, (InspectorInfo) value);
        } else if (kind == 13) {
            return OffsetKt.d(action, (InspectorInfo) value);
        } else if (kind == 14) {
            return TestModifierUpdaterKt.b(action, (LayoutNode) value);
        } else if (kind == 15) {
            SavedPreset presetValue = (SavedPreset) value;
            // Forwards only the preset's adjustments; kinds 15 and 16 run the same steps.
            action.invoke(presetValue.getAdjustments());
            return unit;
        } else if (kind == 16) {
            SavedPreset presetValue2 = (SavedPreset) value;
            action.invoke(presetValue2.getAdjustments());
            return unit;
        } else if (kind == 17) {
            // Ignores value and returns a new SnackbarStateHolder, created with byte 1, on each
            // call.
            return new app.ui.SnackbarStateHolder(action, (byte) 1);
        } else if (kind == 18) {
            return MapSaverKt.a(action, (List) value);
        } else if (kind == 19) {
            return SnapshotKt.b(action, (SnapshotIdSet) value);
        } else {
            // The float is truncated toward zero: 2.9f gives 2, -2.9f gives -2, NaN gives 0, and
            // values beyond the int range become Integer.MAX_VALUE or Integer.MIN_VALUE.
            action.invoke(Integer.valueOf((int) ((Float) value).floatValue()));
            return unit;
        }
    }
}
