/*
 * Holds five shared composable lambdas created once at class load, each a Compose group key plus a
 * block built from a byte code.
 */
package app.ui.studio;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.ui.lambdas2.ComposableLambdas;

public abstract class ToolLambdas {
    /**
     * The ComposableLambdas codes here run from 22 to 25, right after StudioStrings' 9 to 21, and
     * StudioLambda's 25 follows StudioStrings' 24, so no code repeats between the two classes.
     */
    public static final ComposableLambda toolBlockA = ComposableLambdaKt.composableLambdaInstance(1079084833, false, new ComposableLambdas((byte) 22));
    public static final ComposableLambda toolBlockB = ComposableLambdaKt.composableLambdaInstance(1157205922, false, new ComposableLambdas((byte) 23));
    public static final ComposableLambda toolBlockC = ComposableLambdaKt.composableLambdaInstance(1235327011, false, new ComposableLambdas((byte) 24));
    public static final ComposableLambda toolBlockD = ComposableLambdaKt.composableLambdaInstance(-655647651, false, new ComposableLambdas((byte) 25));
    public static final ComposableLambda toolBlockE = ComposableLambdaKt.composableLambdaInstance(-407426155, false, new StudioLambda((byte) 25));
}
