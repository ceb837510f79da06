/*
 * A zero-argument supplier that calls one of twelve static functions with a captured
 * SelectionManager, chosen by kind, and returns the result. Kinds 0 and 1 go to
 * SelectionContainerKt, 2 to 6 to SelectionManager, 7 and 8 to SelectionManagerKt, and 9, 10 and
 * the default to SelectionManager_androidKt.
 */
package app.compose.lambda;

import androidx.compose.foundation.text.selection.SelectionContainerKt;
import androidx.compose.foundation.text.selection.SelectionManager;
import androidx.compose.foundation.text.selection.SelectionManagerKt;
import androidx.compose.foundation.text.selection.SelectionManager_androidKt;

import kotlin.jvm.functions.Function0;

public final class SelectionManagerSupplier implements Function0 {
    public final byte kind;
    public final SelectionManager manager;

    /**
     * Each instance is fixed to one branch for its lifetime; values above 10 and negative values
     * all share the default call.
     */
    public SelectionManagerSupplier(SelectionManager selectionManager, byte b) {
        this.kind = b;
        this.manager = selectionManager;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return SelectionContainerKt.l(this.manager);
            case 1:
                return SelectionContainerKt.d(this.manager);
            case 2:
                return SelectionManager.p(this.manager);
            case 3:
                return SelectionManager.l(this.manager);
            case 4:
                return SelectionManager.o(this.manager);
            case 5:
                return SelectionManager.a(this.manager);
            case 6:
                return SelectionManager.e(this.manager);
            case 7:
                return SelectionManagerKt.c(this.manager);
            case 8:
                return SelectionManagerKt.a(this.manager);
            case 9:
                return SelectionManager_androidKt.i(this.manager);
            case 10:
                return SelectionManager_androidKt.g(this.manager);
            default:
                return SelectionManager_androidKt.a(this.manager);
        }
    }
}
