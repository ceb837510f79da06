/*
 * Holds ten composable lambda singletons, built once when the class initializes and shared by
 * every composition that reads them. Each wraps a dispatcher object whose byte argument selects
 * its variant. LambdaDispatcher takes 0 to 6 and ComposeSaverDispatcher 4 to 6, so the same byte
 * names different content in the two classes. Each field passes its own fixed integer key, and
 * false as the tracked argument.
 */
package app.video.capture;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.ui.lambda.ComposeSaverDispatcher;

public abstract class ComposableLambdas {

    public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(-94041962, false, new LambdaDispatcher((byte) 0));

    public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(671060317, false, new ComposeSaverDispatcher((byte) 4));

    public static final ComposableLambda lambda3 = ComposableLambdaKt.composableLambdaInstance(1132203829, false, new LambdaDispatcher((byte) 1));

    public static final ComposableLambda lambda4 = ComposableLambdaKt.composableLambdaInstance(431365723, false, new LambdaDispatcher((byte) 2));

    public static final ComposableLambda lambda5 = ComposableLambdaKt.composableLambdaInstance(-1622539758, false, new LambdaDispatcher((byte) 3));

    public static final ComposableLambda lambda6 = ComposableLambdaKt.composableLambdaInstance(1897306108, false, new ComposeSaverDispatcher((byte) 5));

    public static final ComposableLambda lambda7 = ComposableLambdaKt.composableLambdaInstance(-1432098371, false, new ComposeSaverDispatcher((byte) 6));

    public static final ComposableLambda lambda8 = ComposableLambdaKt.composableLambdaInstance(118642950, false, new LambdaDispatcher((byte) 4));

    public static final ComposableLambda lambda9 = ComposableLambdaKt.composableLambdaInstance(-1701007521, false, new LambdaDispatcher((byte) 5));

    public static final ComposableLambda lambda10 = ComposableLambdaKt.composableLambdaInstance(-2121164878, false, new LambdaDispatcher((byte) 6));
}
