/*
 * Popup placement that centres the popup's width within the second argument's width and uses a
 * fixed vertical offset.
 */
package app.ui3;

import androidx.compose.ui.unit.IntOffset;
import androidx.compose.ui.unit.IntRect;
import androidx.compose.ui.unit.LayoutDirection;
import androidx.compose.ui.window.PopupPositionProvider;

public final class YOffsetPopupPosition implements PopupPositionProvider {
    public final int yOffset;

    public YOffsetPopupPosition(int i) {
        this.yOffset = i;
    }

    @Override // androidx.compose.ui.window.PopupPositionProvider
    public final long calculatePosition_llwVHH4(IntRect anchorBounds, long anchorSize, LayoutDirection layoutDirection, long popupContentSize) {
        // The getClass calls make a null argument fail with NullPointerException. x is half the
        // difference between the width in the high 32 bits of the second argument and the popup
        // width: 1080 and 400 give 340. yOffset fills the low 32 bits.
        anchorBounds.getClass();
        layoutDirection.getClass();
        // Centered horizontally on the anchor, at a fixed y offset
        return IntOffset.constructor_impl((long) ((((int) (anchorSize >> 32)) - ((int) (popupContentSize >> 32))) / 2) << 32
                | this.yOffset & 0xffffffffL);
    }
}
