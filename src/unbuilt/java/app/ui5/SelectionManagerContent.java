/*
 * Holds a SelectionManager, a content function and an int as a function of a Composer and an
 * Integer. Each invoke forwards all five values, with the arguments cast, to
 * CommonContextMenuAreaKt.g when kind is 0, or to ContextMenu_androidKt.b otherwise. The result of
 * that call is returned as is.
 */
package app.ui5;

import app.callback.Function2;

import androidx.compose.foundation.text.CommonContextMenuAreaKt;
import androidx.compose.foundation.text.ContextMenu_androidKt;
import androidx.compose.foundation.text.selection.SelectionManager;
import androidx.compose.runtime.Composer;

public final class SelectionManagerContent implements Function2 {
  public final byte kind;
  public final SelectionManager manager;
  public final Function2 content;
  public final int changed;

  public SelectionManagerContent(
      SelectionManager manager, Function2 content, int changed, byte kind) {
    this.kind = kind;
    this.manager = manager;
    this.content = content;
    this.changed = changed;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    switch (kind) {
      case 0:
        return CommonContextMenuAreaKt.g(
            manager, content, changed, (Composer) p1, (Integer) p2);
      default:
        return ContextMenu_androidKt.b(manager, content, changed, (Composer) p1, (Integer) p2);
    }
  }
}
