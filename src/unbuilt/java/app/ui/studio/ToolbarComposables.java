/*
 * Holds two composable lambdas created once when the class loads, each wrapping a ComposeLambda
 * chosen by a byte tag, so they can be reused without reallocation.
 */
package app.ui.studio;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.ui.presets.ComposeLambda;

public abstract class ToolbarComposables {
    public static final ComposableLambda firstLambda = ComposableLambdaKt.composableLambdaInstance(1458238449, false, new ComposeLambda((byte) 18));
    public static final ComposableLambda secondLambda = ComposableLambdaKt.composableLambdaInstance(-1728580701, false, new ComposeLambda((byte) 19));
}
