/*
 * Pairs one stored source object with a mode byte, so that a single class can act as both a
 * DoubleFunction and an AlignmentLineProviderBlock. Each interface method switches on mode and
 * passes the source, plus its own argument, to one static helper.
 */
package app.colorspace;

import androidx.compose.foundation.layout.AlignmentLineProviderBlock;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.ResolvedFlexBoxConfig;
import androidx.compose.foundation.layout.ResolvedFlexItemInfo;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.colorspace.Rgb;
import androidx.compose.ui.layout.Measured;

public final class ColorSpaceFunction implements DoubleFunction, AlignmentLineProviderBlock {
    /**
     * Set once in the constructor. Modes 0–2 pick Rgb helpers in invoke and 4–6 pick alignment
     * helpers. For example, mode 5 makes invoke fall to its default Rgb.g branch.
     */
    public final byte mode;

    public final a.xc.b source;

    public ColorSpaceFunction(a.xc.b source, byte mode) {
        this.mode = mode;
        this.source = source;
    }

    @Override
    public final int calculateAlignmentLinePosition(Measured measured) {
        byte b = this.mode;
        a.xc.b target = this.source;
        // Any mode other than 4, 5 or 6, including 0–3, reaches RowScopeInstance.a.
        switch (b) {
            case 4:
                return ColumnScopeInstance.a(target, measured);
            case 5:
                return ResolvedFlexBoxConfig.a(target, measured);
            case 6:
                return ResolvedFlexItemInfo.a(target, measured);
            default:
                return RowScopeInstance.a(target, measured);
        }
    }

    @Override
    public final double invoke(double v) {
        byte b = this.mode;
        a.xc.b source = this.source;
        // Mode 3, and every value outside 0–2 such as 4–6, reach Rgb.g.
        switch (b) {
            case 0:
                return Rgb.h(source, v);
            case 1:
                return Rgb.e(source, v);
            case 2:
                return Rgb.b(source, v);
            default:
                return Rgb.g(source, v);
        }
    }
}
