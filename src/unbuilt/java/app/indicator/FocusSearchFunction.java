/*
 * Captures one int and a byte tag, then hands that int together with the call argument to one of
 * nine static helpers in FocusOwnerImpl, FocusTargetNode, DatePickerKt or AndroidComposeView. Tags
 * 0 to 7 each select a fixed helper, and any other tag goes to AndroidComposeView.v. The int is
 * always passed first.
 */
package app.indicator;

import androidx.compose.material3.DatePickerKt;
import androidx.compose.ui.focus.FocusOwnerImpl;
import androidx.compose.ui.focus.FocusTargetNode;
import androidx.compose.ui.platform.AndroidComposeView;

public final class FocusSearchFunction implements a.xc.b {
    public final byte kind;
    public final int value;

    public FocusSearchFunction(int i, byte b) {
        this.kind = b;
        this.value = i;
    }

    @Override // a.xc.b
    public final Object invoke(Object obj) {
        byte b = this.kind;
        int i = this.value;
        // The expected argument type depends on the tag: 3 and 4 cast it to Integer, and all
        // others cast it to FocusTargetNode, so a mismatch throws ClassCastException.
        switch (b) {
            case 0:
                return FocusOwnerImpl.e(i, (FocusTargetNode) obj);
            case 1:
                return FocusOwnerImpl.d(i, (FocusTargetNode) obj);
            case 2:
                return FocusTargetNode.d(i, (FocusTargetNode) obj);
            case 3:
                // A null argument passes the Integer cast unchanged, so null handling is left to
                // the DatePickerKt helper.
                return DatePickerKt.q(i, (Integer) obj);
            case 4:
                return DatePickerKt.u(i, (Integer) obj);
            case 5:
                return AndroidComposeView.c(i, (FocusTargetNode) obj);
            case 6:
                return AndroidComposeView.f(i, (FocusTargetNode) obj);
            case 7:
                return AndroidComposeView.o(i, (FocusTargetNode) obj);
            // Catches tag 8 and every value outside 0 to 7, so an unexpected tag reaches
            // AndroidComposeView.v without any error.
            default:
                return AndroidComposeView.v(i, (FocusTargetNode) obj);
        }
    }
}
