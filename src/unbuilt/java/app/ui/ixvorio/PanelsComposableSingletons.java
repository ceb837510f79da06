/*
 * Holds one shared composable lambda, created at class load, whose body is LambdaDispatcher
 * variant 2 under key -1634569112.
 */
package app.ui.ixvorio;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class PanelsComposableSingletons {
    public static final ComposableLambda panelsLambda = ComposableLambdaKt.composableLambdaInstance(-1634569112, false, new LambdaDispatcher((byte) 2));
}
