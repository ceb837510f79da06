/*
 * Holds one shared composable lambda, built once at class initialisation from
 * ComposableLambdaSwitch kind 27.
 */
package app.camera2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.compose.lambdas.ComposableLambdaSwitch;

public abstract class ComposableHolder {
    public static final ComposableLambda content = ComposableLambdaKt.composableLambdaInstance(-1535090670, false, new ComposableLambdaSwitch((byte) 27));
}
