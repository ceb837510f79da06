/*
 * Replays a fixed set of text field decoration parameters into a method of a defaults object
 * whenever it is invoked with a Composer and an int. Invoke casts the untyped defaults field
 * according to kind: it must be an OutlinedTextFieldDefaults when kind is 0 and a
 * TextFieldDefaults otherwise. It is then passed as the first argument to that object's c or a
 * method.
 */
package app.ui.compose2;

import app.functions.Function2;

import androidx.compose.foundation.interaction.InteractionSource;
import androidx.compose.material3.OutlinedTextFieldDefaults;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.material3.TextFieldDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

public final class TextFieldDecorator implements Function2 {
    public final byte kind;
    public final boolean enabled;
    public final boolean readOnly;
    public final Shape shape;
    /**
     * Forwarded in the order paddingStart, then paddingEnd. Both are plain floats, so swapping
     * them in the constructor call would not be caught by the compiler.
     */
    public final float paddingStart;
    public final float paddingEnd;
    public final int minLines;
    public final int maxLines;
    public final InteractionSource interactionSource;
    public final Modifier modifier;
    public final TextFieldColors colors;
    /**
     * Typed Object so one field can hold either defaults type. A mismatch with kind throws
     * ClassCastException on invoke.
     */
    public final Object defaults;

    public TextFieldDecorator(Object defaults, boolean enabled, boolean readOnly, InteractionSource interactionSource, Modifier modifier, TextFieldColors colors, Shape shape, float paddingStart, float paddingEnd, int minLines, int maxLines, byte kind) {
        this.kind = kind;
        this.defaults = defaults;
        this.enabled = enabled;
        this.readOnly = readOnly;
        this.interactionSource = interactionSource;
        this.modifier = modifier;
        this.colors = colors;
        this.shape = shape;
        this.paddingStart = paddingStart;
        this.paddingEnd = paddingEnd;
        this.minLines = minLines;
        this.maxLines = maxLines;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        byte b = this.kind;
        Object defaults = this.defaults;
        switch (b) {
            case 0:
                // p2 is unboxed, so a null second argument throws NullPointerException before the
                // call.
                return OutlinedTextFieldDefaults.c((OutlinedTextFieldDefaults) defaults, enabled, readOnly, interactionSource, modifier, colors, shape, paddingStart, paddingEnd, minLines, maxLines, (Composer) p1, ((Integer) p2).intValue());
            default:
                return TextFieldDefaults.a((TextFieldDefaults) defaults, enabled, readOnly, interactionSource, modifier, colors, shape, paddingStart, paddingEnd, minLines, maxLines, (Composer) p1, ((Integer) p2).intValue());
        }
    }
}
