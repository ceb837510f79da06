/*
 * Captures the full argument list of a tooltip composable so that it can be invoked later as an
 * a.xc.d with a Composer and a boxed Integer. Mode 0 sends every stored field, in constructor
 * order, to TooltipKt.k. Any other mode sends the same list to Tooltip_androidKt.d, so both
 * targets take an identical parameter sequence.
 */
package app.ui.compose2;

import androidx.compose.material3.TooltipKt;
import androidx.compose.material3.TooltipScope;
import androidx.compose.material3.Tooltip_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

public final class TooltipThunk implements a.xc.d {
    public final byte mode;

    public final TooltipScope scope;

    public final Modifier modifier;

    /**
     * The colours are stored as packed long values and passed on unchanged.
     */
    public final long containerColor;

    public final float shadowElevation;

    public final Shape shape;

    public final long contentColor;

    public final long borderColor;

    public final float borderWidth;

    public final float caretSize;

    /**
     * flagsA and flagsB are passed through untouched, after content and before the Composer and
     * the unboxed Integer.
     */
    public final int flagsA;

    public final int flagsB;

    public final a.xc.d content;

    public TooltipThunk(TooltipScope scope, Modifier modifier, long containerColor,
                        float shadowElevation, Shape shape, long contentColor, long borderColor,
                        float borderWidth, float caretSize, a.xc.d content,
                        int flagsA, int flagsB, byte mode) {
        this.mode = mode;
        this.scope = scope;
        this.modifier = modifier;
        this.containerColor = containerColor;
        this.shadowElevation = shadowElevation;
        this.shape = shape;
        this.contentColor = contentColor;
        this.borderColor = borderColor;
        this.borderWidth = borderWidth;
        this.caretSize = caretSize;
        this.content = content;
        this.flagsA = flagsA;
        this.flagsB = flagsB;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        byte b = this.mode;
        // Only mode 0 has a case, and it returns, so every other mode drops out of the switch to
        // the Tooltip_androidKt.d call.
        switch (b) {
            case 0:
                Composer composer = (Composer) object;
                // Unboxing a null second argument throws NullPointerException before the delegate
                // runs.
                int n = ((Integer) object2).intValue();
                return TooltipKt.k(this.scope, this.modifier, this.containerColor, this.shadowElevation, this.shape, this.contentColor, this.borderColor, this.borderWidth, this.caretSize, this.content, this.flagsA, this.flagsB, composer, n);
        }
        Composer composer = (Composer) object;
        // Same unboxing as in mode 0, repeated because the switch case's locals are not reused
        // here.
        int n = ((Integer) object2).intValue();
        return Tooltip_androidKt.d(this.scope, this.modifier, this.containerColor, this.shadowElevation, this.shape, this.contentColor, this.borderColor, this.borderWidth, this.caretSize, this.content, this.flagsA, this.flagsB, composer, n);
    }
}
