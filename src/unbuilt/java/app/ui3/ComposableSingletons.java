/*
 * Holds two composable lambda instances, created once at class load. Each wraps a
 * ComposableLambdaSwitch of kind 8 or 9 under its own fixed integer key.
 */
package app.ui3;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.compose.lambdas.ComposableLambdaSwitch;

public abstract class ComposableSingletons {
   public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(-1893778845, false, new ComposableLambdaSwitch((byte)8));
   public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(-25733610, false, new ComposableLambdaSwitch((byte)9));
}
