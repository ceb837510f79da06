/*
 * Captures six values and forwards them all to SheetDefaultsKt.c when invoked, returning its
 * result; there is no variant, so each instance makes exactly this call.
 */
package app.ui.compose2;

import androidx.compose.material3.SheetDefaultsKt;
import androidx.compose.material3.SheetValue;

import kotlin.jvm.functions.Function0;

public final class SheetAction implements Function0 {
    public final boolean flag;
    public final Function0 action;
    public final Function0 otherAction;
    public final SheetValue sheetValue;
    public final a.xc.b callback;
    public final boolean otherFlag;

    public SheetAction(boolean flag, Function0 action, Function0 otherAction, SheetValue sheetValue, a.xc.b callback,
            boolean otherFlag) {
        this.flag = flag;
        this.action = action;
        this.otherAction = otherAction;
        this.sheetValue = sheetValue;
        this.callback = callback;
        this.otherFlag = otherFlag;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The argument order differs from the constructor: callback and otherFlag move ahead of
        // sheetValue, which is passed last.
        return SheetDefaultsKt.c(this.flag, this.action, this.otherAction, this.callback, this.otherFlag, this.sheetValue);
    }
}
