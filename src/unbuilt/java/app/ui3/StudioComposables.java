/*
 * Holds four shared composable lambdas, each created once when the class initializes, with a fixed
 * key and tracking off. Two wrap ComposableLambdaSwitch with selectors 10 and 11, and two wrap
 * ComposeContentDispatcher with selectors 27 and 28.
 */
package app.ui3;

import app.compose.lambdas.ComposableLambdaSwitch;
import app.ui.lambda.ComposeContentDispatcher;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class StudioComposables {
    public static final ComposableLambda topBarContent = ComposableLambdaKt.composableLambdaInstance(-420499949, false, new ComposableLambdaSwitch((byte) 10));
    public static final ComposableLambda bottomBarContent = ComposableLambdaKt.composableLambdaInstance(-1005271599, false, new ComposableLambdaSwitch((byte) 11));
    public static final ComposableLambda overlayContent = ComposableLambdaKt.composableLambdaInstance(-989690708, false, new ComposeContentDispatcher((byte) 27));
    public static final ComposableLambda dialogContent = ComposableLambdaKt.composableLambdaInstance(-1282076533, false, new ComposeContentDispatcher((byte) 28));
}
