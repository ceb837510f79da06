/*
 * Holds this screen area's shared composable lambda singletons, built once at class
 * initialisation. The byte given to each content object picks which body it renders, and the
 * integer is its fixed key.
 */
package app.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.coroutines.LambdaDispatcher;

public abstract class IxvoRioLambdas {
    public static final ComposableLambda workbenchLambda = ComposableLambdaKt.composableLambdaInstance(-857136708, false, new SectionContent((byte) 1));
    public static final ComposableLambda connectLambda = ComposableLambdaKt.composableLambdaInstance(-1013117250, false, new SectionContent((byte) 2));
    public static final ComposableLambda errorLambda = ComposableLambdaKt.composableLambdaInstance(1076857795, false, new LambdaDispatcher((byte) 8));
    public static final ComposableLambda toolbarLambda = ComposableLambdaKt.composableLambdaInstance(121434295, false, new SectionContent((byte) 3));
}
