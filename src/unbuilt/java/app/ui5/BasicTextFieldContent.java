/*
 * Captures every argument of a basic text field call so the call can be replayed later as a
 * two-argument function of a Composer and an Integer. The constructor stores the values once. Each
 * invoke forwards all of them unchanged, plus the two call arguments, to one of two
 * BasicTextFieldKt entry points. The kind byte decides which entry point runs and, with it,
 * whether the stored value must be a TextFieldValue or a String.
 */
package app.ui5;

import app.callback.ComposableFunction3;
import app.callback.Function2;
import app.callback.ValueCallback;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.text.BasicTextFieldKt;
import androidx.compose.foundation.text.KeyboardActions;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.input.TextFieldValue;
import androidx.compose.ui.text.input.VisualTransformation;

public final class BasicTextFieldContent implements Function2 {
  /**
   * Selects the branch in invoke: 0 goes to BasicTextFieldKt.c, and every other value goes to
   * BasicTextFieldKt.a.
   */
  public final byte kind;
  /**
   * Typed as Object so one class can serve both branches. Its runtime type must match kind,
   * because the cast happens only in invoke, and a mismatch throws ClassCastException there rather
   * than at construction.
   */
  public final Object value;
  public final ValueCallback onValueChange;
  public final Modifier modifier;
  public final boolean enabled;
  public final boolean readOnly;
  public final TextStyle textStyle;
  public final KeyboardOptions keyboardOptions;
  public final KeyboardActions keyboardActions;
  public final boolean singleLine;
  public final int maxLines;
  public final VisualTransformation visualTransformation;
  public final ValueCallback onTextLayout;
  public final MutableInteractionSource interactionSource;
  public final Brush cursorBrush;
  public final ComposableFunction3 decorationBox;
  /**
   * changed, changedFlags and defaultsFlags are passed through untouched on every invoke, so the
   * same three ints reach the target each time this object is called.
   */
  public final int changed;
  public final int changedFlags;
  public final int defaultsFlags;

  public BasicTextFieldContent(
      Object value,
      ValueCallback onValueChange,
      Modifier modifier,
      boolean enabled,
      boolean readOnly,
      TextStyle textStyle,
      KeyboardOptions keyboardOptions,
      KeyboardActions keyboardActions,
      boolean singleLine,
      int maxLines,
      VisualTransformation visualTransformation,
      ValueCallback onTextLayout,
      MutableInteractionSource interactionSource,
      Brush cursorBrush,
      ComposableFunction3 decorationBox,
      int changed,
      int changedFlags,
      int defaultsFlags,
      byte kind) {
    this.kind = kind;
    this.value = value;
    this.onValueChange = onValueChange;
    this.modifier = modifier;
    this.enabled = enabled;
    this.readOnly = readOnly;
    this.textStyle = textStyle;
    this.keyboardOptions = keyboardOptions;
    this.keyboardActions = keyboardActions;
    this.singleLine = singleLine;
    this.maxLines = maxLines;
    this.visualTransformation = visualTransformation;
    this.onTextLayout = onTextLayout;
    this.interactionSource = interactionSource;
    this.cursorBrush = cursorBrush;
    this.decorationBox = decorationBox;
    this.changed = changed;
    this.changedFlags = changedFlags;
    this.defaultsFlags = defaultsFlags;
  }

  /**
   * p1 is cast to Composer and p2 to Integer before forwarding, so any other argument types fail
   * with ClassCastException.
   */
  @Override
  public final Object invoke(Object p1, Object p2) {
    switch (kind) {
      case 0:
        return BasicTextFieldKt.c(
            (TextFieldValue) value,
            onValueChange,
            modifier,
            enabled,
            readOnly,
            textStyle,
            keyboardOptions,
            keyboardActions,
            singleLine,
            maxLines,
            visualTransformation,
            onTextLayout,
            interactionSource,
            cursorBrush,
            decorationBox,
            changed,
            changedFlags,
            defaultsFlags,
            (Composer) p1,
            (Integer) p2);
      default:
        return BasicTextFieldKt.a(
            (String) value,
            onValueChange,
            modifier,
            enabled,
            readOnly,
            textStyle,
            keyboardOptions,
            keyboardActions,
            singleLine,
            maxLines,
            visualTransformation,
            onTextLayout,
            interactionSource,
            cursorBrush,
            decorationBox,
            changed,
            changedFlags,
            defaultsFlags,
            (Composer) p1,
            (Integer) p2);
    }
  }
}
