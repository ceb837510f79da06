/*
 * Creates four static composable lambdas once, at class load, each wrapping a ComposeLambda of
 * kinds 14 to 17 with its own fixed key and false as the tracking flag. Every caller shares the
 * same instances.
 */
package app.ui.studio;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.ui.presets.ComposeLambda;

public abstract class VideoLambdas {

    public static final ComposableLambda videoReviewHeader = ComposableLambdaKt.composableLambdaInstance(-267117132, false, new ComposeLambda((byte) 14));

    public static final ComposableLambda videoReviewBody = ComposableLambdaKt.composableLambdaInstance(-2140330669, false, new ComposeLambda((byte) 15));

    public static final ComposableLambda videoReviewFooter = ComposableLambdaKt.composableLambdaInstance(281423090, false, new ComposeLambda((byte) 16));

    public static final ComposableLambda videoReviewEmpty = ComposableLambdaKt.composableLambdaInstance(-1620774890, false, new ComposeLambda((byte) 17));
}
