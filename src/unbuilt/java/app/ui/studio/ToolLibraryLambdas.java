/*
 * Holds five composable lambdas created once when the class loads. Four wrap
 * ComposableSingletonLambda with bytes 7 to 10, and one wraps ComposableLambdas with byte 0.
 */
package app.ui.studio;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ToolLibraryLambdas {
    /**
     * ComposableSingletonLambda bytes 11 and 12 belong to the crop overlay holder, so each byte
     * appears once per wrapper class across these holders.
     */
    public static final ComposableLambda toolItemLambda = ComposableLambdaKt.composableLambdaInstance(1079084833, false,
            new ComposableSingletonLambda((byte) 7));
    public static final ComposableLambda toolSearchLambda = ComposableLambdaKt.composableLambdaInstance(1157205922, false,
            new ComposableSingletonLambda((byte) 8));
    public static final ComposableLambda toolEmptyLambda = ComposableLambdaKt.composableLambdaInstance(1235327011, false,
            new ComposableSingletonLambda((byte) 9));
    public static final ComposableLambda toolBadgeLambda = ComposableLambdaKt.composableLambdaInstance(-655647651, false,
            new ComposableSingletonLambda((byte) 10));
    public static final ComposableLambda toolHeaderLambda = ComposableLambdaKt.composableLambdaInstance(-407426155, false,
            new ComposableLambdas((byte) 0));
}
