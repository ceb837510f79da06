/*
 * Bundles two operands, an int index and a byte kind into one Function1 for indexed callbacks.
 * Kinds 0 to 3 pass the operands, the index and the argument to static helpers. Every other kind,
 * including the 4 fixed by the three-argument constructor, treats the argument as a Float
 * position. It rounds and bounds that value, picks the entry at that position from a list and
 * hands it to a callback.
 */
package app.ui.lambda;

import app.camera.MathUtils;
import app.collections.EntryList;
import app.graphics.BorderOutline;
import app.math.FloatRounding;
import app.runtime.ScrollPlaceable;

import androidx.compose.foundation.ScrollNode;
import androidx.compose.foundation.lazy.LazyListMeasureResult;
import androidx.compose.foundation.lazy.LazyListState$prefetchScope$1;
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState;
import androidx.compose.foundation.text.modifiers.TextStyleProviderNodeKt;
import androidx.compose.runtime.Composition;
import androidx.compose.runtime.RecomposeScopeImpl;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.node.TraversableNode;
import androidx.compose.ui.text.TextStyle;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class SwitchFunction1Indexed implements Function1 {
  public final byte kind;

  /**
   * In the list branch this goes to clampIndex as the upper argument, with 0 as the lower one;
   * other kinds pass it straight to their helper.
   */
  public final int index;

  public final Object first;

  public final Object second;

  /**
   * Sets kind 4, so invoke takes the list-selection path, with callback as first and entries as
   * second.
   */
  public SwitchFunction1Indexed(final int index, final Function1 callback, final EntryList entries) {
    this.kind = 4;
    this.index = index;
    this.first = callback;
    this.second = entries;
  }

  @Override
  public final Object invoke(Object parameter) {
    byte kind = this.kind;
    Object second = this.second;
    Object first = this.first;
    int index = this.index;
    switch (kind) {
      case 0:
        return ScrollNode.b((ScrollNode) first, index, (Placeable) second, (Placeable.PlacementScope) parameter);
      case 1:
        return TextStyleProviderNodeKt.a((BorderOutline) first, index, (TextStyle) second, (TraversableNode) parameter);
      case 2:
        return LazyListState$prefetchScope$1.a((Function1) first, index, (LazyListMeasureResult) second, (LazyLayoutPrefetchState.PrefetchResultScope) parameter);
      case 3:
        return RecomposeScopeImpl.a((RecomposeScopeImpl) first, index, (ScrollPlaceable) second, (Composition) parameter);
    }
    Function1 callback = (Function1) first;
    List entries = (EntryList) second;
    float floatValue = ((Float) parameter).floatValue();
    float magnitude = Math.abs(floatValue);
    float limit = Float.MAX_VALUE;
    // only a finite value selects an entry
    if (!(magnitude <= limit)) {
      // NaN also lands here, since every comparison with NaN is false; the caller gets Boolean
      // false and the callback is not run.
      return false;
    }
    int round = FloatRounding.round(floatValue);
    // The result of clampIndex is used directly as the position in entries, so it must lie within
    // the list for get to succeed.
    int clamped = MathUtils.clampIndex(round, 0, index);
    Object entry = entries.get(clamped);
    callback.invoke(entry);
    // True reports that an entry was chosen and handed to the callback.
    return Boolean.TRUE;
  }

  public SwitchFunction1Indexed(final Object first, final int index, final Object second, final byte kind) {
    this.kind = kind;
    this.first = first;
    this.index = index;
    this.second = second;
  }
}
