/*
 * Builds a zero-argument callback from a SheetState and three animation specs. It hands all four
 * to BottomSheetScaffoldKt.c when classId is 0 and to ModalBottomSheetKt.d otherwise. It
 * implements Function0 directly, so invoke takes no argument and nothing is cast.
 */
package app.ui.compose2;

import androidx.compose.animation.core.FiniteAnimationSpec;
import androidx.compose.material3.BottomSheetScaffoldKt;
import androidx.compose.material3.ModalBottomSheetKt;
import androidx.compose.material3.SheetState;

import kotlin.jvm.functions.Function0;

public final class SheetSpecLambda implements Function0 {
    public final byte classId;
    public final SheetState state;
    public final FiniteAnimationSpec firstSpec;
    public final FiniteAnimationSpec secondSpec;
    public final FiniteAnimationSpec thirdSpec;

    /**
     * Specs are forwarded in first, second, third order, so swapping constructor arguments swaps
     * which spec each call receives.
     */
    public SheetSpecLambda(SheetState state, FiniteAnimationSpec firstSpec, FiniteAnimationSpec secondSpec, FiniteAnimationSpec thirdSpec, byte classId) {
        this.classId = classId;
        this.state = state;
        this.firstSpec = firstSpec;
        this.secondSpec = secondSpec;
        this.thirdSpec = thirdSpec;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                return BottomSheetScaffoldKt.c(this.state, this.firstSpec, this.secondSpec, this.thirdSpec);
            default:
                return ModalBottomSheetKt.d(this.state, this.firstSpec, this.secondSpec, this.thirdSpec);
        }
    }
}
