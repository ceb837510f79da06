/*
 * Replays one of two composable calls with a Composer and an int: a time-picker text field for
 * variant 0 and an image render for variant 1, each set by its own constructor. The fields value,
 * state, alignment, actions and colors are typed Object and hold different types per variant, and
 * invoke recasts them to match. For example, alignment is a KeyboardOptions in variant 0 but an
 * Alignment in variant 1. Variant 0 forwards the stored flags and the int from invoke, while
 * variant 1 recomputes its flags from the stored ones.
 */
package app.ui.compose2;

import app.lang.Unit;
import app.image.ImageComposable;
import app.image.request.ImageSource;
import app.functions.ComposableFunction3;
import app.functions.Function2;
import app.functions.ValueCallback;

import androidx.compose.foundation.text.KeyboardActions;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.material3.TimePickerColors;
import androidx.compose.material3.TimePickerKt;
import androidx.compose.material3.TimePickerState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.text.input.TextFieldValue;

public final class TimePickerContentLambda implements Function2 {
    public final byte variant;
    public final Object value;
    public final Modifier modifier;
    public final ValueCallback dialog;
    public final Object state;
    public final Object alignment;
    public final Object actions;
    public final int changedFlags;
    public final Object colors;
    /**
     * Variant 0 forwards these as they are, while variant 1 runs them through updateChangedFlags
     * first, with the lowest bit forced on in the first.
     */
    public final int updateFlags;
    public final int updateFlags1;

    /**
     * Variant 0: the dialog field holds the value-change callback, and the keyboard options and
     * keyboard actions fill alignment and actions.
     */
    public TimePickerContentLambda(Modifier modifier, TextFieldValue textFieldValue, ValueCallback valueCallback, TimePickerState timePickerState, int changedFlags, KeyboardOptions keyboardOptions, KeyboardActions keyboardActions, TimePickerColors timePickerColors, int updateFlags, int updateFlags1) {
        this.variant = (byte) 0;
        this.modifier = modifier;
        this.value = textFieldValue;
        this.dialog = valueCallback;
        this.state = timePickerState;
        this.changedFlags = changedFlags;
        this.alignment = keyboardOptions;
        this.actions = keyboardActions;
        this.colors = timePickerColors;
        this.updateFlags = updateFlags;
        this.updateFlags1 = updateFlags1;
    }

    /**
     * Variant 1: dialog and state both hold ValueCallbacks, and colors holds the content lambda.
     */
    public TimePickerContentLambda(ImageSource imageSource, Modifier modifier, ValueCallback dialogCallback, ValueCallback stateCallback, Alignment alignment, ContentScale contentScale, int changedFlags, ComposableFunction3 content, int updateFlags, int updateFlags1) {
        this.variant = (byte) 1;
        this.value = imageSource;
        this.modifier = modifier;
        this.dialog = dialogCallback;
        this.state = stateCallback;
        this.alignment = alignment;
        this.actions = contentScale;
        this.changedFlags = changedFlags;
        this.colors = content;
        this.updateFlags = updateFlags;
        this.updateFlags1 = updateFlags1;
    }

    @Override // app.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        byte variant = this.variant;
        Object value = this.value;
        Object state = this.state;
        Object alignment = this.alignment;
        Object actions = this.actions;
        Object colors = this.colors;
        switch (variant) {
            case 0:
                Composer composer = (Composer) p1;
                int intValue = ((Integer) p2).intValue();
                // The arguments go in the order TimePickerKt.ac takes them, with the int from
                // invoke last.
                return TimePickerKt.ac(this.modifier, (TextFieldValue) value, this.dialog, (TimePickerState) state, this.changedFlags, (KeyboardOptions) alignment, (KeyboardActions) actions, (TimePickerColors) colors, this.updateFlags, this.updateFlags1, composer, intValue);
            default:
                Composer composer2 = (Composer) p1;
                ((Integer) p2).intValue();
                // ORs 1 into the first stored flag word before the update, so updateFlags 4
                // becomes 5, while updateFlags1 is updated as it is.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.updateFlags | 1);
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.updateFlags1);
                ImageComposable.render((ImageSource) value, this.modifier, this.dialog, (ValueCallback) state, (Alignment) alignment, (ContentScale) actions, this.changedFlags, (ComposableFunction3) colors, composer2, updateChangedFlags, updateChangedFlags2);
                // Returns Unit itself rather than a result from the render call.
                return Unit.INSTANCE;
        }
    }
}
