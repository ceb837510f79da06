/*
 * Holds seven composable lambda instances, built once when the class loads, each with a fixed
 * integer key. Each one wraps a ComposableLambdas with its own byte, from 1 to 7.
 */
package app.ui.studio;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ExpandedPreviewLambdas {
    /**
     * Keys are fixed literals, so changing one changes the lambda's identity in composition.
     */
    public static final ComposableLambda previewHeaderLambda = ComposableLambdaKt.composableLambdaInstance(33264080, false,
            new ComposableLambdas((byte) 1));
    public static final ComposableLambda previewToggleLambda = ComposableLambdaKt.composableLambdaInstance(1633456071, false,
            new ComposableLambdas((byte) 2));
    public static final ComposableLambda previewZoomLambda = ComposableLambdaKt.composableLambdaInstance(-303526463, false,
            new ComposableLambdas((byte) 3));
    public static final ComposableLambda previewLabelLambda = ComposableLambdaKt.composableLambdaInstance(-1395508886, false,
            new ComposableLambdas((byte) 4));
    public static final ComposableLambda previewOverlayLambda = ComposableLambdaKt.composableLambdaInstance(-1339456982, false,
            new ComposableLambdas((byte) 5));
    public static final ComposableLambda previewControlsLambda = ComposableLambdaKt.composableLambdaInstance(1532422035, false,
            new ComposableLambdas((byte) 6));
    /**
     * ComposableLambdas bytes 1 to 7 are used here, while byte 0 is used by the tool library
     * holder and bytes 8 to 11 by the crop overlay holder.
     */
    public static final ComposableLambda previewFooterLambda = ComposableLambdaKt.composableLambdaInstance(1396394738, false,
            new ComposableLambdas((byte) 7));
}
