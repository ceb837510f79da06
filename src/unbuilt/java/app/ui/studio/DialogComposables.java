/*
 * Holds four dialog composable lambda singletons that are created once when the class loads: three
 * from ComposableLambdas ids 6 to 8 and one from StudioLambda id 13.
 */
package app.ui.studio;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.ui.lambdas2.ComposableLambdas;

public abstract class DialogComposables {
    public static final ComposableLambda dialogTitle;
    public static final ComposableLambda dialogMessage;
    public static final ComposableLambda dialogActions;
    public static final ComposableLambda dialogContent;

    static {
        dialogTitle = ComposableLambdaKt.composableLambdaInstance(1812149663, false, new ComposableLambdas((byte) 6));
        dialogMessage = ComposableLambdaKt.composableLambdaInstance(1830576416, false, new ComposableLambdas((byte) 7));
        dialogActions = ComposableLambdaKt.composableLambdaInstance(95245146, false, new ComposableLambdas((byte) 8));
        // The static block runs on first access to any of these fields, so all four instances
        // exist together from then on.
        dialogContent = ComposableLambdaKt.composableLambdaInstance(-1613434725, false, new StudioLambda((byte) 13));
    }
}
