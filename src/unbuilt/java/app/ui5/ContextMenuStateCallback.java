/*
 * Wraps a ContextMenuState as a no-argument function whose invoke passes it to one of three
 * CommonContextMenuAreaKt functions. Kind 0 selects b, kind 1 selects h, and any other value falls
 * through to a.
 */
package app.ui5;

import androidx.compose.foundation.contextmenu.ContextMenuState;
import androidx.compose.foundation.text.CommonContextMenuAreaKt;

import kotlin.jvm.functions.Function0;

public final class ContextMenuStateCallback implements Function0 {
  public final byte kind;
  public final ContextMenuState state;

  public ContextMenuStateCallback(ContextMenuState state, byte kind) {
    this.kind = kind;
    this.state = state;
  }

  @Override
  public final Object invoke() {
    switch (kind) {
      case 0:
        return CommonContextMenuAreaKt.b(state);
      case 1:
        return CommonContextMenuAreaKt.h(state);
      default:
        return CommonContextMenuAreaKt.a(state);
    }
  }
}
