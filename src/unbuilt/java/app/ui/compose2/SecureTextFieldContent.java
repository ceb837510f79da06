/*
 * Stores the full set of parameters for a secure text field and replays them into
 * SecureTextFieldKt each time it is invoked with a Composer and an int. Kind 0 calls b and any
 * other kind calls a. Both receive the same 27 captured values in the same order, so kind changes
 * only the branch chosen. All fields are final, so repeated calls pass the same references.
 */
package app.ui.compose2;

import app.functions.Function2;
import app.functions.ComposableFunction3;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.foundation.text.input.InputTransformation;
import androidx.compose.foundation.text.input.KeyboardActionHandler;
import androidx.compose.foundation.text.input.TextFieldState;
import androidx.compose.material3.SecureTextFieldKt;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.material3.TextFieldLabelPosition;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.text.TextStyle;

public final class SecureTextFieldContent implements Function2 {
    /**
     * Chooses between the two SecureTextFieldKt targets. Every nonzero value, negative ones
     * included, behaves the same.
     */
    public final byte kind;
    public final boolean enabled;
    public final boolean readOnly;
    public final TextStyle textStyle;

    public final TextFieldLabelPosition labelPosition;
    /**
     * This is the only content slot typed ComposableFunction3; the other slots are Function2
     * values.
     */
    public final ComposableFunction3 labelContent;
    public final Function2 leadingIcon;
    public final Function2 trailingIcon;
    public final Function2 prefix;
    public final Function2 suffix;
    public final Function2 supportingText;
    public final Function2 placeholder;
    public final InputTransformation inputTransformation;
    public final int minLines;
    /**
     * Stored as a primitive char and passed on unchanged.
     */
    public final char maskChar;
    public final KeyboardOptions keyboardOptions;
    public final KeyboardActionHandler keyboardActions;
    public final Function2 container;
    public final Shape shape;
    public final TextFieldColors colors;
    public final PaddingValues contentPadding;
    public final MutableInteractionSource interactionSource;
    /**
     * The four int bounds are forwarded exactly as received, in the order minWidth, maxWidth,
     * minHeight, maxHeight. Both calls in invoke use that order too.
     */
    public final int minWidth;
    public final int maxWidth;
    public final int minHeight;
    public final int maxHeight;
    /**
     * Passed as the first argument to both targets, ahead of the modifier.
     */
    public final TextFieldState state;
    public final Modifier modifier;

    /**
     * Parameter order matches the argument order used in invoke, except for kind, which comes
     * last. The field declaration order differs and does not matter.
     */
    public SecureTextFieldContent(TextFieldState state, Modifier modifier, boolean enabled, TextStyle textStyle, TextFieldLabelPosition labelPosition, ComposableFunction3 labelContent, Function2 leadingIcon, Function2 trailingIcon, Function2 prefix, Function2 suffix, Function2 supportingText, Function2 placeholder, boolean readOnly, InputTransformation inputTransformation, int minLines, char maskChar, KeyboardOptions keyboardOptions, KeyboardActionHandler keyboardActions, Function2 container, Shape shape, TextFieldColors colors, PaddingValues contentPadding, MutableInteractionSource interactionSource, int minWidth, int maxWidth, int minHeight, int maxHeight, byte kind) {
        this.kind = kind;
        this.state = state;
        this.modifier = modifier;
        this.enabled = enabled;
        this.textStyle = textStyle;
        this.labelPosition = labelPosition;
        this.labelContent = labelContent;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.prefix = prefix;
        this.suffix = suffix;
        this.supportingText = supportingText;
        this.placeholder = placeholder;
        this.readOnly = readOnly;
        this.inputTransformation = inputTransformation;
        this.minLines = minLines;
        this.maskChar = maskChar;
        this.keyboardOptions = keyboardOptions;
        this.keyboardActions = keyboardActions;
        this.container = container;
        this.shape = shape;
        this.colors = colors;
        this.contentPadding = contentPadding;
        this.interactionSource = interactionSource;
        this.minWidth = minWidth;
        this.maxWidth = maxWidth;
        this.minHeight = minHeight;
        this.maxHeight = maxHeight;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Copying every field into a local first lets both long calls below use one shared list of
        // names.
        byte b = this.kind;
        TextFieldState state = this.state;
        Modifier modifier = this.modifier;
        boolean enabled = this.enabled;
        TextStyle textStyle = this.textStyle;
        TextFieldLabelPosition labelPosition = this.labelPosition;
        ComposableFunction3 labelContent = this.labelContent;
        Function2 leadingIcon = this.leadingIcon;
        Function2 trailingIcon = this.trailingIcon;
        Function2 prefix = this.prefix;
        Function2 suffix = this.suffix;
        Function2 supportingText = this.supportingText;
        Function2 placeholder = this.placeholder;
        boolean readOnly = this.readOnly;
        InputTransformation inputTransformation = this.inputTransformation;
        int minLines = this.minLines;
        char maskChar = this.maskChar;
        KeyboardOptions keyboardOptions = this.keyboardOptions;
        KeyboardActionHandler keyboardActions = this.keyboardActions;
        Function2 container = this.container;
        Shape shape = this.shape;
        TextFieldColors colors = this.colors;
        PaddingValues contentPadding = this.contentPadding;
        MutableInteractionSource interactionSource = this.interactionSource;
        int minWidth = this.minWidth;
        int maxWidth = this.maxWidth;
        int minHeight = this.minHeight;
        int maxHeight = this.maxHeight;
        switch (b) {
            case 0:
                // p1 must be a Composer and p2 a non-null Integer. p2 is unboxed before the call,
                // so null throws NullPointerException and any other type fails the cast.
                return SecureTextFieldKt.b(state, modifier, enabled, textStyle, labelPosition, labelContent, leadingIcon, trailingIcon, prefix, suffix, supportingText, placeholder, readOnly, inputTransformation, minLines, maskChar, keyboardOptions, keyboardActions, container, shape, colors, contentPadding, interactionSource, minWidth, maxWidth, minHeight, maxHeight, (Composer) p1, ((Integer) p2).intValue());
            default:
                // Identical to the branch above except for the target method.
                return SecureTextFieldKt.a(state, modifier, enabled, textStyle, labelPosition, labelContent, leadingIcon, trailingIcon, prefix, suffix, supportingText, placeholder, readOnly, inputTransformation, minLines, maskChar, keyboardOptions, keyboardActions, container, shape, colors, contentPadding, interactionSource, minWidth, maxWidth, minHeight, maxHeight, (Composer) p1, ((Integer) p2).intValue());
        }
    }

}
