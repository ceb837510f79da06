/*
 * One-argument callback with two unrelated behaviours, picked by which constructor built it. The
 * first constructor sets kind 0 and stores text field pieces, which invoke forwards with the
 * Offset argument to TextFieldPointerModifier_commonKt.a. The second sets kind 1 and stores a
 * Function0 and three MutableStates. invoke hands these to FilterItemContent2 while filling a lazy
 * list with one item per entry of ActionButton.categories. Both forms share the Object-typed
 * fields, so their runtime types differ per kind.
 */
package app.ui5;

import app.callback.ValueCallback;
import app.core.Unit;

import app.camera2.ContentTypeLambda;
import app.camera2.ListItemLambda;
import app.ui.studio.ActionButton;
import app.ui.studio.EmptyCallback;
import app.ui.studio.FilterItemContent2;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.foundation.text.LegacyTextFieldState;
import androidx.compose.foundation.text.TextFieldPointerModifier_commonKt;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.text.input.OffsetMapping;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class LegacyTextFieldContent implements ValueCallback {
  /**
   * Set only by the constructors: 0 for the pointer form, 1 for the list form. invoke treats
   * anything but 0 as the list form.
   */
  public final byte kind;
  public final Object state;
  public final Object requester;
  public final boolean singleLine;
  public final boolean enabled;
  public final Object manager;
  public final Object mapping;

  public LegacyTextFieldContent(
      LegacyTextFieldState state,
      FocusRequester requester,
      boolean singleLine,
      boolean enabled,
      TextFieldSelectionManager manager,
      OffsetMapping mapping) {
    this.kind = 0;
    this.state = state;
    this.requester = requester;
    this.singleLine = singleLine;
    this.enabled = enabled;
    this.manager = manager;
    this.mapping = mapping;
  }

  public LegacyTextFieldContent(
      boolean singleLine,
      boolean enabled,
      Function0 function,
      MutableState requester,
      MutableState manager,
      MutableState mapping) {
    this.kind = 1;
    this.singleLine = singleLine;
    this.enabled = enabled;
    this.state = function;
    this.requester = requester;
    this.manager = manager;
    this.mapping = mapping;
  }

  @Override
  public final Object invoke(Object p1) {
    switch (kind) {
      case 0:
        return TextFieldPointerModifier_commonKt.a(
            (LegacyTextFieldState) state,
            (FocusRequester) requester,
            singleLine,
            enabled,
            (TextFieldSelectionManager) manager,
            (OffsetMapping) mapping,
            (Offset) p1);
      default:
        LazyListScope lazyListScope = (LazyListScope) p1;

        // getClass() serves as a null check, so a null scope throws NullPointerException before
        // any items are added.
        lazyListScope.getClass();

        List list = ActionButton.categories;
        EmptyCallback emptyCallback = new EmptyCallback((byte) 9);

        // Arguments follow the LazyListScope.items order: the item count read from the list now, a
        // key lambda, a content-type lambda, and item content built from the stored flags,
        // function and states.
        lazyListScope.items(
            list.size(),
            new ListItemLambda(emptyCallback, list, (byte) 25),
            new ContentTypeLambda(list, (byte) 12),
            ComposableLambdaKt.composableLambdaInstance(
                802480018,
                true,
                new FilterItemContent2(
                    list,
                    singleLine,
                    enabled,
                    (Function0) state,
                    (MutableState) requester,
                    (MutableState) manager,
                    (MutableState) mapping)));

        return Unit.INSTANCE;
    }
  }
}
