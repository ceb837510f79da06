/*
 * Adapts an eight-argument composable lambda interface to ComposableSingletons$ContextMenuUiKt.b
 * by casting each positional argument to that method's parameter type.
 */
package app.compose.lambdas;

import app.functions.ComposableFunction3;
import app.functions.ComposableLambda8;

import androidx.compose.foundation.contextmenu.ComposableSingletons$ContextMenuUiKt;
import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;

public final class ContextMenuUiAdapter implements ComposableLambda8 {
    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7, Object p8) {
        // Arguments are forwarded in the order received. p3 and p8 must be Boolean and Integer
        // boxes, and any mismatched type throws ClassCastException.
        return ComposableSingletons$ContextMenuUiKt.b((Modifier) p1, (String) p2, (Boolean) p3, (ContextMenuColors) p4, (ComposableFunction3) p5, (Function0) p6, (Composer) p7, (Integer) p8);
    }
}
