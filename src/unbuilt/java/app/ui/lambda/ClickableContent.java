/*
 * Captures two flags, two labels, a role and three actions. When invoked with a Modifier, a
 * Composer and Integer flags, it forwards all eleven values to ClickableKt.b and returns that
 * call's result.
 */
package app.ui.lambda;

import a.yc.e;

import androidx.compose.foundation.ClickableKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.semantics.Role;

import kotlin.jvm.functions.Function0;

/** Composable modifier lambda that builds a clickable modifier from the captured arguments. */
public final class ClickableContent implements e {
    public final boolean firstFlag;
    public final String firstLabel;
    public final Role role;
    public final String secondLabel;
    public final Function0 firstAction;
    public final Function0 secondAction;
    public final boolean secondFlag;
    public final Function0 thirdAction;

    /**
     * The parameter order differs from the forwarded order. In invoke, secondLabel is passed
     * before firstAction and thirdAction goes last, so callers must follow this signature, not the
     * call order.
     */
    public ClickableContent(boolean firstFlag, String firstLabel, Role role, Function0 firstAction, Function0 secondAction, Function0 thirdAction, String secondLabel, boolean secondFlag) {
        this.firstFlag = firstFlag; this.firstLabel = firstLabel; this.role = role; this.secondLabel = secondLabel; this.firstAction = firstAction; this.secondAction = secondAction; this.secondFlag = secondFlag; this.thirdAction = thirdAction;
    }

    /**
     * p3 must be a non-null Integer because it is unboxed. A p1 or p2 of the wrong type throws
     * ClassCastException at the casts.
     */
    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        Modifier m = (Modifier) p1;
        Composer cm = (Composer) p2;
        int f = ((Integer) p3).intValue();
        return ClickableKt.b(firstFlag, firstLabel, role, secondLabel, firstAction, secondAction, secondFlag, thirdAction, m, cm, f);
    }
}
