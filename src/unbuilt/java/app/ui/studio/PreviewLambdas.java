/*
 * Holds seven shared composable lambdas built once at class load, each a Compose group key plus a
 * block created from a byte code: four from StudioLambda and three from RowContentLambda.
 */
package app.ui.studio;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class PreviewLambdas {
    public static final ComposableLambda previewBlockA = ComposableLambdaKt.composableLambdaInstance(-842747428, false, new StudioLambda((byte) 26));
    public static final ComposableLambda previewBlockB = ComposableLambdaKt.composableLambdaInstance(578152211, false, new StudioLambda((byte) 27));
    public static final ComposableLambda previewBlockC = ComposableLambdaKt.composableLambdaInstance(-303526463, false, new StudioLambda((byte) 28));
    public static final ComposableLambda previewBlockD = ComposableLambdaKt.composableLambdaInstance(-1395508886, false, new StudioLambda((byte) 29));
    /**
     * RowContentLambda codes start at 0 here and continue from 3 to 6 in DialogLambdas, while
     * StudioLambda's 26 to 29 follow ToolLambdas' 25.
     */
    public static final ComposableLambda previewBlockE = ComposableLambdaKt.composableLambdaInstance(-1339456982, false, new RowContentLambda((byte) 0));
    public static final ComposableLambda previewBlockF = ComposableLambdaKt.composableLambdaInstance(1532422035, false, new RowContentLambda((byte) 1));
    public static final ComposableLambda previewBlockG = ComposableLambdaKt.composableLambdaInstance(1396394738, false, new RowContentLambda((byte) 2));
}
