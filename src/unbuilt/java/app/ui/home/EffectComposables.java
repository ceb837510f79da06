/*
 * Holds four composable lambdas that are created once when the class loads, each with its own
 * fixed group key and the tracking flag false, so every caller shares the same objects. Two wrap
 * ComposeLambdas and two wrap ComposeLambdaHolder, each built with a distinct byte argument.
 */
package app.ui.home;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.filtercopy.ComposeLambdas;
import app.compose.lambda.ComposeLambdaHolder;

public abstract class EffectComposables {
   public static final ComposableLambda refreshLabel = ComposableLambdaKt.composableLambdaInstance(1538984282, false, new ComposeLambdas((byte)3));
   public static final ComposableLambda loadMoreLabel = ComposableLambdaKt.composableLambdaInstance(104297304, false, new ComposeLambdas((byte)4));
   public static final ComposableLambda refreshHandler = ComposableLambdaKt.composableLambdaInstance(-1340267620, false, new ComposeLambdaHolder((byte)1));
   public static final ComposableLambda loadMoreHandler = ComposableLambdaKt.composableLambdaInstance(1081422246, false, new ComposeLambdaHolder((byte)2));
}
