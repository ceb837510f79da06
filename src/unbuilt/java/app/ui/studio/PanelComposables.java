/*
 * Builds four untracked composable lambda singletons when the class loads, all backed by
 * StudioLambda with ids 7 to 10, so each grid section reuses a single instance.
 */
package app.ui.studio;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class PanelComposables {
    public static final ComposableLambda gridHeaderContent;
    public static final ComposableLambda gridItemContent;
    public static final ComposableLambda gridFooterContent;
    public static final ComposableLambda gridEmptyContent;

    static {
        // Each integer is the lambda's key and differs between the four instances.
        gridHeaderContent = ComposableLambdaKt.composableLambdaInstance(-267117132, false, new StudioLambda((byte) 7));
        gridItemContent = ComposableLambdaKt.composableLambdaInstance(-2140330669, false, new StudioLambda((byte) 8));
        gridFooterContent = ComposableLambdaKt.composableLambdaInstance(281423090, false, new StudioLambda((byte) 9));
        gridEmptyContent = ComposableLambdaKt.composableLambdaInstance(-1620774890, false, new StudioLambda((byte) 10));
    }
}
