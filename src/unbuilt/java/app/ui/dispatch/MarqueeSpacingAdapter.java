/*
 * Implements MarqueeSpacing by forwarding the stored spacing, plus the density and the two widths
 * it receives, to one of two library functions picked by a byte fixed at construction.
 */
package app.ui.dispatch;

import androidx.compose.foundation.BasicMarqueeKt;
import androidx.compose.foundation.MarqueeSpacing;
import androidx.compose.ui.unit.Density;

/**
 * MarqueeSpacing that delegates to one of two spacing functions, chosen by {@code kind}.
 */
public final class MarqueeSpacingAdapter implements MarqueeSpacing {
    public final byte kind;
    public final float spacing;

    public MarqueeSpacingAdapter(float spacing, byte kind) {
        this.kind = kind;
        this.spacing = spacing;
    }

    @Override
    public int calculateSpacing(Density density, int contentWidth, int containerWidth) {
        // Only kind 0 uses BasicMarqueeKt.a; every other byte goes to the companion function.
        switch (kind) {
            case 0:
                return BasicMarqueeKt.a(spacing, density, contentWidth, containerWidth);
            default:
                return MarqueeSpacing.Companion.a(spacing, density, contentWidth, containerWidth);
        }
    }
}
