/*
 * Holds four composable lambdas built once when the class initializes. Each has a fixed key and
 * tracking off (the false argument), and each wraps a lambda variant picked by a byte.
 */
package app.ui.home;

import app.dispatch.ComposableSingletonLambda;
import app.ui.camera2.ComposableLambda2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class HomeComposables {
    /**
     * The byte passed to ComposableSingletonLambda and ComposableLambda2 picks which body runs, so
     * changing it swaps that lambda's content.
     */
    public static final ComposableLambda emptyStateLambda = ComposableLambdaKt.composableLambdaInstance(-1340267620, false, new ComposableSingletonLambda((byte) 1));
    public static final ComposableLambda footerLambda = ComposableLambdaKt.composableLambdaInstance(1081422246, false, new ComposableSingletonLambda((byte) 2));
    public static final ComposableLambda presetCardLambda = ComposableLambdaKt.composableLambdaInstance(1538984282, false, new ComposableLambda2((byte) 26));
    public static final ComposableLambda presetHeaderLambda = ComposableLambdaKt.composableLambdaInstance(104297304, false, new ComposableLambda2((byte) 27));
}
