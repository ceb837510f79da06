/*
 * Wraps one Function1 target and a byte kind into a single Function1, whose invoke switches on
 * kind to decide how the incoming argument reaches the target. Most kinds pass the target and the
 * argument to a static helper. Kinds 16 and 18 unwrap a SavedPreset's adjustments, and kinds 3 and
 * 17 wrap the target in a CallbackDisposer. Kind 21 forwards a Boolean, and every other unmatched
 * kind truncates a Float to an int.
 */
package app.ui.lambda;

import app.video.capture.CallbackDisposer;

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

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SwitchFunction1 implements Function1 {
  public final byte kind;

  /**
   * The callback that every branch passes on or invokes; kinds differ only in how the argument
   * reaches it.
   */
  public final Function1 target;

  /**
   * Fixes kind to 21 and keeps only onCheckedChange, so each invoke forwards its Boolean argument
   * to that callback.
   */
  public SwitchFunction1(final boolean isChecked, final Function1 onCheckedChange, final Function0 description) {
    this.kind = 21;
    this.target = onCheckedChange;
  }

  @Override
  public final Object invoke(Object parameter) {
    byte kind = this.kind;
    Unit unit = Unit.INSTANCE;
    Function1 target = this.target;
    switch (kind) {
      case 0:
        return GestureNodeKt.a(target, (TraversableNode) parameter);
      case 1:
        return GestureNodeKt.b(target, (TraversableNode) parameter);
      case 2:
        return SuspendAnimationKt.e((Long) parameter, target);
      case 3:
        // The target is not called here; it is captured in a disposer flagged 0, and kind 17
        // builds the same with flag 1.
        final CallbackDisposer callbackDisposer = new CallbackDisposer(target, (byte)0);
        return callbackDisposer;
      case 4:
        return CacheDrawScope.a(target, (ContentDrawScope) parameter);
      case 5:
        return FocusPropertiesKt.a(target, (FocusEnterExitScope) parameter);
      case 6:
        return ((AnchoredDraggableState.Companion) null).g(target, parameter);
      case 7:
        return DraggableKt.a(target, (GestureConnection) parameter);
      case 8:
        return ((DrawerState.Companion) null).a(target, (DrawerValue) parameter);
      case 9:
        return SearchBarDefaults.b(target, (FocusState) parameter);
      case 10:
        return SearchBarDefaults.l(target, (FocusState) parameter);
      case 11:
        return SliderKt.j(target, (SliderRange) parameter);
      case 12:
        return ((SwipeToDismissBoxState.Companion) null).c(target, (SwipeToDismissBoxValue) parameter);
      case 13:
        return OffsetKt.b(target, (InspectorInfo) parameter);
      case 14:
        return OffsetKt.d(target, (InspectorInfo) parameter);
      case 15:
        return TestModifierUpdaterKt.b(target, (LayoutNode) parameter);
      case 16:
        SavedPreset preset = (SavedPreset) parameter;
        Object adjustments = preset.getAdjustments();
        // Only the preset's adjustments reach the target, not the preset itself; kind 18 repeats
        // this.
        target.invoke(adjustments);
        return unit;
      case 17:
        final CallbackDisposer releasingDisposer = new CallbackDisposer(target, (byte)1);
        return releasingDisposer;
      case 18:
        SavedPreset savedPreset = (SavedPreset) parameter;
        Object presetAdjustments = savedPreset.getAdjustments();
        target.invoke(presetAdjustments);
        return unit;
      case 19:
        return MapSaverKt.a(target, (List) parameter);
      case 20:
        return SnapshotKt.b(target, (SnapshotIdSet) parameter);
    }
    // Kind 21 is the checked-change form set up by the three-argument constructor.
    if (kind == 21) {
    Boolean checked = (Boolean) parameter;
    target.invoke(checked);
    return unit;
    }
    // Any kind above 21 or below 0 expects a Float. The cast to int truncates toward zero, so 2.9f
    // gives 2 and -1.7f gives -1. NaN gives 0, and values beyond the int range saturate at
    // Integer.MAX_VALUE or Integer.MIN_VALUE.
    float floatValue = ((Float) parameter).floatValue();
    int intValue = (int) floatValue;
    target.invoke(intValue);
    return unit;
  }

  /**
   * General form: any kind may be chosen, and it must match the argument types its branch casts
   * to.
   */
  public SwitchFunction1(final Function1 target, final byte kind) {
    this.kind = kind;
    this.target = target;
  }
}
