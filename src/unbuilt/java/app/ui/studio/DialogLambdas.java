/*
 * Holds six shared composable lambdas created once at class load, each a Compose group key plus a
 * block built from a byte code.
 */
package app.ui.studio;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.ui.lambdas2.ComposableLambdas;

public abstract class DialogLambdas {
    /**
     * RowContentLambda codes 3 to 6 and ComposableLambdas codes 26 and 27 continue the sequences
     * used by PreviewLambdas and ToolLambdas, so no code is shared between these holders.
     */
    public static final ComposableLambda dialogBlockA = ComposableLambdaKt.composableLambdaInstance(-1493854514, false, new RowContentLambda((byte) 3));
    public static final ComposableLambda dialogBlockB = ComposableLambdaKt.composableLambdaInstance(-1729128052, false, new RowContentLambda((byte) 4));
    public static final ComposableLambda dialogBlockC = ComposableLambdaKt.composableLambdaInstance(1530815463, false, new ComposableLambdas((byte) 26));
    public static final ComposableLambda dialogBlockD = ComposableLambdaKt.composableLambdaInstance(1413178694, false, new ComposableLambdas((byte) 27));
    public static final ComposableLambda dialogBlockE = ComposableLambdaKt.composableLambdaInstance(1603423972, false, new RowContentLambda((byte) 5));
    public static final ComposableLambda dialogBlockF = ComposableLambdaKt.composableLambdaInstance(540782107, false, new RowContentLambda((byte) 6));
}
