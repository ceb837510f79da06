/*
 * Holds a Modifier and two int flags as a function of a Composer and an Integer. Each invoke
 * passes the stored values and both cast arguments to AndroidCursorHandle_androidKt.d when kind is
 * 0, or to RectListDebugger_androidKt.a for any other kind.
 */
package app.ui5;

import app.callback.Function2;

import androidx.compose.foundation.text.AndroidCursorHandle_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.spatial.RectListDebugger_androidKt;

public final class ModifierComposable implements Function2 {
  public final byte kind;
  public final Modifier modifier;
  public final int changed;
  public final int changedDefault;

  public ModifierComposable(Modifier modifier, int changed, int changedDefault, byte kind) {
    this.kind = kind;
    this.modifier = modifier;
    this.changed = changed;
    this.changedDefault = changedDefault;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    switch (kind) {
      case 0:
        return AndroidCursorHandle_androidKt.d(
            modifier, changed, changedDefault, (Composer) p1, (Integer) p2);
      default:
        return RectListDebugger_androidKt.a(
            modifier, changed, changedDefault, (Composer) p1, (Integer) p2);
    }
  }
}
