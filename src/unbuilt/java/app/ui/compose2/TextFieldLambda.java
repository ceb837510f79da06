/*
 * Stores the full argument list of one text field call so that the two-argument invoke can replay
 * it later with a Composer and an Integer of flags. Kind only picks the target:
 * OutlinedTextFieldKt.c for 0 and TextFieldKt.c for any other byte. Both branches pass the same
 * twenty-nine fields in the same order, then the composer and the unboxed flags. The fields are
 * final and set once, so repeated invokes hand over the same references and differ only in the
 * composer and flags supplied.
 */
package app.ui.compose2;

import a.xc.d;

import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.foundation.text.input.InputTransformation;
import androidx.compose.foundation.text.input.KeyboardActionHandler;
import androidx.compose.foundation.text.input.OutputTransformation;
import androidx.compose.foundation.text.input.TextFieldLineLimits;
import androidx.compose.foundation.text.input.TextFieldState;
import androidx.compose.material3.OutlinedTextFieldKt;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.material3.TextFieldKt;
import androidx.compose.material3.TextFieldLabelPosition;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.text.TextStyle;

public final class TextFieldLambda implements d {
    // 0 = outlined text field, otherwise filled text field
    public final byte kind;
    public final TextFieldState state;
    public final Modifier modifier;
    public final boolean enabled;
    public final boolean readOnly;
    public final TextStyle textStyle;
    public final TextFieldLabelPosition labelPosition;
    /**
     * label is the only slot typed a.xc.e. The other composable slots, placeholder through
     * supportingText plus onTextLayout, are typed d, and the constructor keeps that split.
     */
    public final a.xc.e label;
    public final d placeholder;
    public final d leadingIcon;
    public final d trailingIcon;
    public final d prefix;
    public final d suffix;
    public final d supportingText;
    public final boolean isError;
    public final InputTransformation inputTransformation;
    public final OutputTransformation outputTransformation;
    public final KeyboardOptions keyboardOptions;
    public final KeyboardActionHandler onKeyboardAction;
    public final TextFieldLineLimits lineLimits;
    public final d onTextLayout;
    public final ScrollState scrollState;
    public final Shape shape;
    public final TextFieldColors colors;
    public final PaddingValues contentPadding;
    public final MutableInteractionSource interactionSource;
    /**
     * The three changed words and defaultFlags are carried through untouched after
     * interactionSource. The constructor fills them from i, i2, i3 and i4 in that order.
     */
    public final int changed;
    public final int changed1;
    public final int changed2;
    public final int defaultFlags;

    /**
     * Parameters are mapped by position. z and z2 become enabled and readOnly, function2 to
     * function26 become placeholder through supportingText, z3 becomes isError, and function27
     * becomes onTextLayout. Swapping two arguments of the same type at a call site still compiles
     * but moves the values into the wrong slots.
     */
    public TextFieldLambda(TextFieldState state, Modifier modifier, boolean z, boolean z2, TextStyle textStyle, TextFieldLabelPosition textFieldLabelPosition, a.xc.e label, d function2, d function22, d function23, d function24, d function25, d function26, boolean z3, InputTransformation inputTransformation, OutputTransformation outputTransformation, KeyboardOptions keyboardOptions, KeyboardActionHandler keyboardActionHandler, TextFieldLineLimits textFieldLineLimits, d function27, ScrollState scrollState, Shape shape, TextFieldColors textFieldColors, PaddingValues paddingValues, MutableInteractionSource mutableInteractionSource, int i, int i2, int i3, int i4, byte kind) {
        super();
        this.kind = kind;
        this.state = state;
        this.modifier = modifier;
        this.enabled = z;
        this.readOnly = z2;
        this.textStyle = textStyle;
        this.labelPosition = textFieldLabelPosition;
        this.label = label;
        this.placeholder = function2;
        this.leadingIcon = function22;
        this.trailingIcon = function23;
        this.prefix = function24;
        this.suffix = function25;
        this.supportingText = function26;
        this.isError = z3;
        this.inputTransformation = inputTransformation;
        this.outputTransformation = outputTransformation;
        this.keyboardOptions = keyboardOptions;
        this.onKeyboardAction = keyboardActionHandler;
        this.lineLimits = textFieldLineLimits;
        this.onTextLayout = function27;
        this.scrollState = scrollState;
        this.shape = shape;
        this.colors = textFieldColors;
        this.contentPadding = paddingValues;
        this.interactionSource = mutableInteractionSource;
        this.changed = i;
        this.changed1 = i2;
        this.changed2 = i3;
        this.defaultFlags = i4;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Any byte other than 0, including 1 or a negative value, takes the default branch.
        switch (this.kind) {
            case 0: {
                // obj must be a Composer and obj2 a non-null Integer, or the cast or the unboxing
                // throws before either call is made.
                return OutlinedTextFieldKt.c(
                    this.state,
                    this.modifier,
                    this.enabled,
                    this.readOnly,
                    this.textStyle,
                    this.labelPosition,
                    this.label,
                    this.placeholder,
                    this.leadingIcon,
                    this.trailingIcon,
                    this.prefix,
                    this.suffix,
                    this.supportingText,
                    this.isError,
                    this.inputTransformation,
                    this.outputTransformation,
                    this.keyboardOptions,
                    this.onKeyboardAction,
                    this.lineLimits,
                    this.onTextLayout,
                    this.scrollState,
                    this.shape,
                    this.colors,
                    this.contentPadding,
                    this.interactionSource,
                    this.changed,
                    this.changed1,
                    this.changed2,
                    this.defaultFlags,
                    (Composer) obj,
                    ((Integer) obj2).intValue());
            }
            // Takes exactly the same argument list as the case above. Adding or reordering a field
            // means editing both calls to keep them aligned.
            default: {
                return TextFieldKt.c(
                    this.state,
                    this.modifier,
                    this.enabled,
                    this.readOnly,
                    this.textStyle,
                    this.labelPosition,
                    this.label,
                    this.placeholder,
                    this.leadingIcon,
                    this.trailingIcon,
                    this.prefix,
                    this.suffix,
                    this.supportingText,
                    this.isError,
                    this.inputTransformation,
                    this.outputTransformation,
                    this.keyboardOptions,
                    this.onKeyboardAction,
                    this.lineLimits,
                    this.onTextLayout,
                    this.scrollState,
                    this.shape,
                    this.colors,
                    this.contentPadding,
                    this.interactionSource,
                    this.changed,
                    this.changed1,
                    this.changed2,
                    this.defaultFlags,
                    (Composer) obj,
                    ((Integer) obj2).intValue());
            }
        }
    }
}
