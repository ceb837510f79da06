/*
 * Implements Arrangement.SpacingAlignmentCalculator around a vertical alignment. align passes the
 * alignment, the int argument and the layout direction to Arrangement.a for kind 0, to
 * Arrangement.d for kind 1, and to Arrangement.Absolute.b for kind 2 and every other value.
 */
package app.layout.adapter;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.unit.LayoutDirection;

public final class VerticalSpacingCalculator implements Arrangement.SpacingAlignmentCalculator {
    // Selects which body align() runs.
    public final byte $$kind;
    public final Alignment.Vertical alignment;

    public VerticalSpacingCalculator(Alignment.Vertical vertical, byte b) {
        this.$$kind = b;
        this.alignment = vertical;
    }

    @Override // androidx.compose.foundation.layout.Arrangement.SpacingAlignmentCalculator
    public final int align(int i, LayoutDirection layoutDirection) {
        // Unlike HorizontalSpacingCalculator, this switch has only three branches, so kind 3 runs
        // Absolute.b.
        switch (this.$$kind) {
            case 0:
                return Arrangement.a(this.alignment, i, layoutDirection);
            case 1:
                return Arrangement.d(this.alignment, i, layoutDirection);
            default:
                return Arrangement.Absolute.b(this.alignment, i, layoutDirection);
        }
    }
}
