/*
 * Two-argument function that, given a Composer and an Integer, forwards a fixed color, TextStyle,
 * content function and changed value to one of two static helpers. Both branches pass the same
 * arguments in the same order; switching_field 0 picks ProvideContentColorTextStyleKt.a and any
 * other value TextFieldImplKt.e.
 */
package app.ui.lambdas;

import app.functions.BinaryFunction;

import androidx.compose.material3.internal.ProvideContentColorTextStyleKt;
import androidx.compose.material3.internal.TextFieldImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.text.TextStyle;

// Composes content with a color and text style; switching_field selects the variant.
public final class TextStyleContentLambda implements BinaryFunction {
    /**
     * The color is kept as a raw long and passed through unchanged.
     */
    public final long color;
    public final byte switching_field;

    public final BinaryFunction content;
    public final TextStyle style;
    public final int changed;

    public TextStyleContentLambda(long j, TextStyle textStyle, BinaryFunction function2, int i, byte b) {
        this.switching_field = b;
        this.color = j;
        this.style = textStyle;
        this.content = function2;
        this.changed = i;
    }

    @Override // app.functions.BinaryFunction
    public final Object invoke(Object obj, Object obj2) {
        byte b = this.switching_field;

        switch (b) {
            case 0:
                final Composer composer = (Composer) obj;
                // The Integer is unboxed here, so a null second argument throws
                // NullPointerException in this branch.
                final int valueI = (Integer) obj2;
                final Object unit = ProvideContentColorTextStyleKt.a(this.color, this.style, this.content, this.changed, composer, valueI);
                return unit;
            default:
                final Object unite = TextFieldImplKt.e(this.color, this.style, this.content, this.changed, (Composer) obj, (Integer) obj2);
                return unite;
        }
    }
}
