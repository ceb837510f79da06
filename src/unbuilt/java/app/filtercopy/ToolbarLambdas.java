/*
 * Holds the single toolbar composable block, built once when the class loads from ComposeLambdas
 * with byte 0 and tracked set to false.
 */
package app.filtercopy;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ToolbarLambdas {

    public static final ComposableLambda toolbarContent;

    static {
        toolbarContent = ComposableLambdaKt.composableLambdaInstance(1688561042, false, new ComposeLambdas((byte) 0));
    }
}
