/*
 * Implements Arrangement.SpacingAlignmentCalculator around a horizontal alignment. align passes
 * the alignment, the int argument and the layout direction to Arrangement.b or c for kinds 0 and
 * 1. For kind 2 it uses Arrangement.Absolute.a, and for kind 3 or any other value it uses
 * Absolute.c.
 */
package app.layout.adapter;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.unit.LayoutDirection;

public final class HorizontalSpacingCalculator implements Arrangement.SpacingAlignmentCalculator {
    // Selects which body align() runs.
    public final byte $$kind;
    public final Alignment.Horizontal alignment;

    public HorizontalSpacingCalculator(Alignment.Horizontal horizontal, byte b) {
        this.$$kind = b;
        this.alignment = horizontal;
    }

    @Override // androidx.compose.foundation.layout.Arrangement.SpacingAlignmentCalculator
    public final int align(int i, LayoutDirection layoutDirection) {
        // Kinds 0 and 1 use Arrangement's own helpers, while 2 and above use the Absolute ones;
        // any unlisted value behaves like kind 3.
        switch (this.$$kind) {
            case 0:
                return Arrangement.b(this.alignment, i, layoutDirection);
            case 1:
                return Arrangement.c(this.alignment, i, layoutDirection);
            case 2:
                return Arrangement.Absolute.a(this.alignment, i, layoutDirection);
            default:
                return Arrangement.Absolute.c(this.alignment, i, layoutDirection);
        }
    }
}
