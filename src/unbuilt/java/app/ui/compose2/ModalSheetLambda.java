/*
 * Binds a SheetState and a dismiss callback into a one-argument callback that receives a
 * Throwable. It forwards all three to ModalBottomSheetKt.q for variant 0 or to
 * ModalBottomSheetKt.k for any other variant.
 */
package app.ui.compose2;

import app.functions.ValueCallback;

import androidx.compose.material3.ModalBottomSheetKt;
import androidx.compose.material3.SheetState;

import kotlin.jvm.functions.Function0;

public final class ModalSheetLambda implements ValueCallback {
    public final byte variant;
    public final SheetState sheetState;
    public final Function0 onDismiss;

    public ModalSheetLambda(SheetState sheetState, Function0 onDismiss, byte variant) {
        this.variant = variant;
        this.sheetState = sheetState;
        this.onDismiss = onDismiss;
    }

    @Override // app.functions.ValueCallback
    public final Object invoke(Object p1) {
        switch (this.variant) {
            case 0:
                // p1 must be a Throwable or null; any other type throws ClassCastException.
                return ModalBottomSheetKt.q(this.sheetState, this.onDismiss, (Throwable) p1);
            default:
                return ModalBottomSheetKt.k(this.sheetState, this.onDismiss, (Throwable) p1);
        }
    }
}
