/*
 * Captures a Placeable, two ints and a byte kind into one Function1. It receives a
 * Placeable.PlacementScope and passes all of them to one of three static helpers, chosen by kind.
 */
package app.ui.lambda;

import androidx.compose.foundation.ScrollNode;
import androidx.compose.foundation.layout.InsetsPaddingModifierNode;
import androidx.compose.material3.MinimumInteractiveModifierNode;
import androidx.compose.ui.layout.Placeable;

import kotlin.jvm.functions.Function1;

public final class SwitchPlacementAction implements Function1 {
  public final byte kind;

  public final Placeable placeable;

  /**
   * Whatever the kind, index goes before the placeable and targetIndex after it in every helper
   * call.
   */
  public final int index;

  public final int targetIndex;

  public SwitchPlacementAction(final Placeable placeable, final int index, final int targetIndex, final byte kind) {
    this.kind = kind;
    this.placeable = placeable;
    this.index = index;
    this.targetIndex = targetIndex;
  }

  /**
   * Sets kind 1 and takes the two ints before the Placeable, unlike the general constructor.
   */
  public SwitchPlacementAction(final int index, final int targetIndex, final Placeable placeable) {
    this.kind = 1;
    this.index = index;
    this.placeable = placeable;
    this.targetIndex = targetIndex;
  }

  @Override
  public final Object invoke(Object parameter) {
    byte kind = this.kind;
    int index = this.index;
    int targetIndex = this.targetIndex;
    switch (kind) {
      case 0:
        return ScrollNode.d(index, placeable, targetIndex, (Placeable.PlacementScope) parameter);
      case 1:
        return MinimumInteractiveModifierNode.b(index, placeable, targetIndex, (Placeable.PlacementScope) parameter);
    }
    // Every kind other than 0 and 1 uses this helper.
    return InsetsPaddingModifierNode.d(index, placeable, targetIndex, (Placeable.PlacementScope) parameter);
  }
}
