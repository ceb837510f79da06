/*
 * Captures every argument of a rich tooltip composable so it can be called again with a Composer
 * and an int. invoke passes the fields in constructor order, followed by the Composer and the int,
 * to TooltipKt.c for variant 0 and to Tooltip_androidKt.c for any other variant. Nothing is
 * transformed on the way, so the two targets take the same parameter list.
 */
package app.ui.compose2;

import app.functions.Function2;

import androidx.compose.material3.RichTooltipColors;
import androidx.compose.material3.TooltipKt;
import androidx.compose.material3.TooltipScope;
import androidx.compose.material3.Tooltip_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

public final class RichTooltipLambda implements Function2 {
    public final byte variant;
    public final TooltipScope scope;
    public final Modifier modifier;
    public final Function2 action;
    public final Function2 text;
    public final long shadowElevation;
    public final float tonalElevation;
    public final Shape shape;
    public final RichTooltipColors colors;
    public final float arrowWidth;
    public final float arrowHeight;
    public final Function2 caretSize;
    /**
     * The three flag fields are fixed at construction and forwarded unchanged, apart from the int
     * that invoke receives.
     */
    public final int changedFlags;
    public final int changedFlags1;
    public final int changedFlags2;

    public RichTooltipLambda(TooltipScope tooltipScope, Modifier modifier, Function2 action, Function2 text, long shadowElevation, float tonalElevation, Shape shape, RichTooltipColors richTooltipColors, float arrowWidth, float arrowHeight, Function2 caretSize, int changedFlags, int changedFlags1, int changedFlags2, byte variant) {
        // The variant comes from the caller: 0 selects TooltipKt.c and every other byte value,
        // including negative ones, selects Tooltip_androidKt.c.
        this.variant = variant;
        this.scope = tooltipScope;
        this.modifier = modifier;
        this.action = action;
        this.text = text;
        this.shadowElevation = shadowElevation;
        this.tonalElevation = tonalElevation;
        this.shape = shape;
        this.colors = richTooltipColors;
        this.arrowWidth = arrowWidth;
        this.arrowHeight = arrowHeight;
        this.caretSize = caretSize;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
        this.changedFlags2 = changedFlags2;
    }

    @Override // app.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        // In both branches p1 must be a Composer and p2 a boxed Integer; a null p2 throws
        // NullPointerException on unboxing.
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) p1;
                int intValue = ((Integer) p2).intValue();
                return TooltipKt.c(this.scope, this.modifier, this.action, this.text, this.shadowElevation, this.tonalElevation, this.shape, this.colors, this.arrowWidth, this.arrowHeight, this.caretSize, this.changedFlags, this.changedFlags1, this.changedFlags2, composer, intValue);
            default:
                Composer composer2 = (Composer) p1;
                int intValue2 = ((Integer) p2).intValue();
                return Tooltip_androidKt.c(this.scope, this.modifier, this.action, this.text, this.shadowElevation, this.tonalElevation, this.shape, this.colors, this.arrowWidth, this.arrowHeight, this.caretSize, this.changedFlags, this.changedFlags1, this.changedFlags2, composer2, intValue2);
        }
    }
}
