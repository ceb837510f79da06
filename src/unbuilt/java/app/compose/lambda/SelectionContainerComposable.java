/*
 * A two-argument callback that, given a Composer and an Integer, passes a captured
 * SelectionManager, SelectionRegistrarImpl and content lambda to one of two SelectionContainerKt
 * functions chosen by kind. The two constructors differ only in argument order and in the kind
 * they set: manager first gives kind 1, registrar first gives kind 0.
 */
package app.compose.lambda;

import app.functions.Function2;

import androidx.compose.foundation.text.selection.SelectionContainerKt;
import androidx.compose.foundation.text.selection.SelectionManager;
import androidx.compose.foundation.text.selection.SelectionRegistrarImpl;
import androidx.compose.runtime.Composer;

public final class SelectionContainerComposable implements Function2 {
    public final byte kind;
    public final SelectionManager manager;
    public final SelectionRegistrarImpl registrar;
    public final Function2 content;

    public SelectionContainerComposable(SelectionManager selectionManager, SelectionRegistrarImpl selectionRegistrarImpl, Function2 function2) {
        this.kind = 1;
        this.manager = selectionManager;
        this.registrar = selectionRegistrarImpl;
        this.content = function2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte kind = this.kind;
        Function2 function2 = this.content;
        SelectionRegistrarImpl selectionRegistrarImpl = this.registrar;
        SelectionManager selectionManager = this.manager;
        Composer composer = (Composer) obj;
        // The Integer is unboxed before dispatch, so a null argument throws before either helper
        // runs.
        int i = ((Integer) obj2).intValue();
        // Both branches pass the same four values in the same order, so only the target function
        // differs, and every kind other than 0 takes the second.
        switch (kind) {
            case 0:
                return SelectionContainerKt.n(selectionManager, selectionRegistrarImpl, function2, composer, i);
            default:
                return SelectionContainerKt.h(selectionManager, selectionRegistrarImpl, function2, composer, i);
        }
    }

    public SelectionContainerComposable(SelectionRegistrarImpl selectionRegistrarImpl, Function2 function2, SelectionManager selectionManager) {
        this.kind = 0;
        this.registrar = selectionRegistrarImpl;
        this.content = function2;
        this.manager = selectionManager;
    }
}
