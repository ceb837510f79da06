/*
 * Holds nine composable lambda singletons, created once when the class initializes and shared by
 * every composition that references them. Each one wraps a RowLabelContent or a LambdaDispatcher,
 * with a byte that selects which content that shared class renders.
 */
package app.video.capture;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.ui.ixvorio.LambdaDispatcher;
import app.ui.ixvorio.RowLabelContent;

public abstract class VideoComposables {
    /**
     * Each instance gets a fixed key and is created untracked (false). Being static, the same
     * object is handed to every caller instead of a new lambda being allocated per composition.
     */
    public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(-2027521783, false, new RowLabelContent((byte) 8));
    public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(-1043792240, false, new LambdaDispatcher((byte) 5));
    public static final ComposableLambda lambda3 = ComposableLambdaKt.composableLambdaInstance(1280862824, false, new RowLabelContent((byte) 9));
    public static final ComposableLambda lambda4 = ComposableLambdaKt.composableLambdaInstance(1350510698, false, new RowLabelContent((byte) 10));
    public static final ComposableLambda lambda5 = ComposableLambdaKt.composableLambdaInstance(-2030374929, false, new LambdaDispatcher((byte) 6));
    public static final ComposableLambda lambda6 = ComposableLambdaKt.composableLambdaInstance(-1995550992, false, new LambdaDispatcher((byte) 7));
    public static final ComposableLambda lambda7 = ComposableLambdaKt.composableLambdaInstance(985175417, false, new RowLabelContent((byte) 11));
    public static final ComposableLambda lambda8 = ComposableLambdaKt.composableLambdaInstance(-1855083651, false, new RowLabelContent((byte) 12));
    public static final ComposableLambda lambda9 = ComposableLambdaKt.composableLambdaInstance(-2020420278, false, new RowLabelContent((byte) 13));
}
