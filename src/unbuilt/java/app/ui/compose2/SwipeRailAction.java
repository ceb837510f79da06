/*
 * Computes a value from an IntSize and Constraints pair for one of two components. Variant 0 calls
 * SwipeToDismissBoxKt.c with a swipe-to-dismiss state first. Variant 1 calls
 * WideNavigationRailKt.j with the two flags first and a modal rail state third. Each constructor
 * fixes its own variant.
 */
package app.ui.compose2;

import androidx.compose.material3.ModalWideNavigationRailState;
import androidx.compose.material3.SwipeToDismissBoxKt;
import androidx.compose.material3.SwipeToDismissBoxState;
import androidx.compose.material3.WideNavigationRailKt;
import androidx.compose.ui.unit.Constraints;
import androidx.compose.ui.unit.IntSize;

public final class SwipeRailAction implements a.xc.d {
    // 0: swipe-to-dismiss box, otherwise modal wide navigation rail.
    public final byte variant;
    public final Object state;
    public final boolean flag;
    public final boolean otherFlag;

    /**
     * The swipe-to-dismiss constructor sets variant to 0.
     */
    public SwipeRailAction(SwipeToDismissBoxState state, boolean flag, boolean otherFlag) {
        this.variant = 0;
        this.state = state;
        this.flag = flag;
        this.otherFlag = otherFlag;
    }

    @Override
    public final Object invoke(Object size, Object constraints) {
        switch (this.variant) {
            case 0:
                return SwipeToDismissBoxKt.c((SwipeToDismissBoxState) this.state, this.flag, this.otherFlag, (IntSize) size, (Constraints) constraints);
            default:
                return WideNavigationRailKt.j(this.flag, this.otherFlag, (ModalWideNavigationRailState) this.state, (IntSize) size, (Constraints) constraints);
        }
    }

    /**
     * The rail constructor sets variant to 1.
     */
    public SwipeRailAction(boolean flag, boolean otherFlag, ModalWideNavigationRailState state) {
        this.variant = 1;
        this.flag = flag;
        this.otherFlag = otherFlag;
        this.state = state;
    }
}
