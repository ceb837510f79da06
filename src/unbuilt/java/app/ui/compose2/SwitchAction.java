/*
 * Defers one of two composable calls until a Composer and a changed mask arrive, storing their
 * arguments in shared untyped slots. Variant 0 draws a switch through SwitchKt.a, passing the
 * supplied changed mask through. Variant 1 draws a creative card through
 * CreativePanelKt.creativeCard. It ignores the supplied mask and derives one from the stored
 * changedFlags instead. Each constructor fixes its variant, and the slot order must match the
 * casts in invoke().
 */
package app.ui.compose2;

import androidx.compose.foundation.interaction.InteractionSource;
import androidx.compose.material3.SwitchColors;
import androidx.compose.material3.SwitchKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import app.ui.studio.CreativePanelKt;

import com.pelvavan.app.creative.CreativeCatalog;
import com.pelvavan.app.creative.CreativeItem;

import kotlin.jvm.functions.Function0;

public final class SwitchAction implements a.xc.d {
    // 0: switch, otherwise creative card.
    public final byte variant;
    /**
     * Holds a Modifier in variant 0 and the CreativeItem in variant 1.
     */
    public final Object first;
    public final boolean flag;
    public final boolean otherFlag;
    public final Object second;
    /**
     * Holds an a.xc.d in variant 0 and a String in variant 1; the fourth slot is an
     * InteractionSource or a String, and the fifth a Shape or a Function0.
     */
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final int changedFlags;

    /**
     * The switch constructor sets variant to 0.
     */
    public SwitchAction(Modifier first, boolean flag, boolean otherFlag, SwitchColors second, a.xc.d third,
            InteractionSource fourth, Shape fifth, int changedFlags) {
        this.variant = 0;
        this.first = first;
        this.flag = flag;
        this.otherFlag = otherFlag;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.variant) {
            case 0:
                return SwitchKt.a((Modifier) this.first, this.flag, this.otherFlag, (SwitchColors) this.second, (a.xc.d) this.third, (InteractionSource) this.fourth, (Shape) this.fifth, this.changedFlags, (Composer) composer, ((Integer) changed).intValue());
            default:
                // The lowest bit is set before updateChangedFlags; for example, a stored mask of 6
                // becomes 7 here.
                CreativePanelKt.creativeCard((CreativeItem) this.first, (CreativeCatalog) this.second, (String) this.third, this.flag, (String) this.fourth, this.otherFlag, (Function0) this.fifth, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                // creativeCard's result is not returned; this branch returns a.ic.af.a instead.
                return a.ic.af.a;
        }
    }

    /**
     * The creative card constructor sets variant to 1.
     */
    public SwitchAction(CreativeItem first, CreativeCatalog second, String third, boolean flag, String fourth,
            boolean otherFlag, Function0 fifth, int changedFlags) {
        this.variant = 1;
        this.first = first;
        this.second = second;
        this.third = third;
        this.flag = flag;
        this.fourth = fourth;
        this.otherFlag = otherFlag;
        this.fifth = fifth;
        this.changedFlags = changedFlags;
    }
}
