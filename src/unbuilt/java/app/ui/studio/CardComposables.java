/*
 * Holds four composable lambdas, each created once when the class loads and wrapping a small
 * lambda object chosen by a byte tag. The first three wrap SingletonLambda and the last wraps
 * ComposeLambda, so they can be reused without being allocated again.
 */
package app.ui.studio;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.text.saver.SingletonLambda;
import app.ui.presets.ComposeLambda;

public abstract class CardComposables {
    public static final ComposableLambda firstLambda = ComposableLambdaKt.composableLambdaInstance(824136352, false, new SingletonLambda((byte) 21));
    public static final ComposableLambda secondLambda = ComposableLambdaKt.composableLambdaInstance(70112063, false, new SingletonLambda((byte) 22));
    public static final ComposableLambda thirdLambda = ComposableLambdaKt.composableLambdaInstance(429965381, false, new SingletonLambda((byte) 23));
    public static final ComposableLambda fourthLambda = ComposableLambdaKt.composableLambdaInstance(-1005058268, false, new ComposeLambda((byte) 20));
}
