/*
 * Holds a TextFieldSelectionState, a single-line flag, a content function and an int, and acts as
 * a function of a Composer and an Integer. Each invoke forwards all four stored values plus the
 * cast arguments to CommonContextMenuAreaKt.d when kind is 0, or to ContextMenu_androidKt.a for
 * any other kind. A non-matching argument type throws ClassCastException at its cast.
 */
package app.ui5;

import app.callback.Function2;

import androidx.compose.foundation.text.CommonContextMenuAreaKt;
import androidx.compose.foundation.text.ContextMenu_androidKt;
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState;
import androidx.compose.runtime.Composer;

public final class TextFieldSelectionStateContent implements Function2 {
  public final byte kind;
  public final TextFieldSelectionState state;
  public final boolean singleLine;
  public final Function2 content;
  public final int changed;

  public TextFieldSelectionStateContent(
      TextFieldSelectionState state,
      boolean singleLine,
      Function2 content,
      int changed,
      byte kind) {
    this.kind = kind;
    this.state = state;
    this.singleLine = singleLine;
    this.content = content;
    this.changed = changed;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    switch (kind) {
      case 0:
        return CommonContextMenuAreaKt.d(
            state, singleLine, content, changed, (Composer) p1, (Integer) p2);
      default:
        return ContextMenu_androidKt.a(
            state, singleLine, content, changed, (Composer) p1, (Integer) p2);
    }
  }
}
