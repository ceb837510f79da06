package app.ui.home;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.compose.lambda.ComposeLambdaHolder;
import app.filtercopy.ComposeLambdas;

/**
 * These follow the home lambdas' pattern: shared, untracked instances created once at class load,
 * each with its own key. studioLambda4 alone uses a ComposeLambdaHolder instead of ComposeLambdas.
 */
public abstract class StudioLambdas {
    public static final ComposableLambda studioLambda1 = ComposableLambdaKt.composableLambdaInstance(1634542476, false, new ComposeLambdas((byte) 10));

    public static final ComposableLambda studioLambda2 = ComposableLambdaKt.composableLambdaInstance(-161186148, false, new ComposeLambdas((byte) 11));

    public static final ComposableLambda studioLambda3 = ComposableLambdaKt.composableLambdaInstance(1182213457, false, new ComposeLambdas((byte) 12));

    public static final ComposableLambda studioLambda4 = ComposableLambdaKt.composableLambdaInstance(74590577, false, new ComposeLambdaHolder((byte) 3));

    public static final ComposableLambda studioLambda5 = ComposableLambdaKt.composableLambdaInstance(1731726206, false, new ComposeLambdas((byte) 13));

    public static final ComposableLambda studioLambda6 = ComposableLambdaKt.composableLambdaInstance(-262051715, false, new ComposeLambdas((byte) 14));

    public static final ComposableLambda studioLambda7 = ComposableLambdaKt.composableLambdaInstance(-1631541407, false, new ComposeLambdas((byte) 15));
}
