/*
 * Holds composable lambdas shared across the studio UI as static fields, each created once when
 * the class is initialised.
 */
package app.ui.studio;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.common.SharedLambdas;
import app.ui.home.ComposableLambdas;

public abstract class ComposableSingletons {
    /**
     * Each instance pairs a fixed key with a lambda selected by mode; false creates it untracked.
     * Each field name repeats the magnitude of its key.
     */
    public static final ComposableLambda lambda$1469816431 = ComposableLambdaKt.composableLambdaInstance(-1469816431, false, new SharedLambdas((byte) 1));
    public static final ComposableLambda lambda$597112435 = ComposableLambdaKt.composableLambdaInstance(-597112435, false, new ComposableLambdas((byte) 27));
    public static final ComposableLambda lambda$1261513554 = ComposableLambdaKt.composableLambdaInstance(-1261513554, false, new ComposableLambdas((byte) 28));
    public static final ComposableLambda lambda$1306728535 = ComposableLambdaKt.composableLambdaInstance(-1306728535, false, new ComposableLambdas((byte) 29));
    /**
     * The StudioLambda entries use modes 0, 1 and 2 in field order.
     */
    public static final ComposableLambda lambda$58101919 = ComposableLambdaKt.composableLambdaInstance(58101919, false, new StudioLambda((byte) 0));
    public static final ComposableLambda lambda$1358488097 = ComposableLambdaKt.composableLambdaInstance(1358488097, false, new StudioLambda((byte) 1));
    public static final ComposableLambda lambda$169695523 = ComposableLambdaKt.composableLambdaInstance(169695523, false, new StudioLambda((byte) 2));
}
