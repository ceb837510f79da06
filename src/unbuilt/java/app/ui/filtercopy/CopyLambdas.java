/*
 * Holds one composable lambda built once when the class loads, wrapping ComposableLambda2 mode 19
 * under a fixed key with tracking off.
 */
package app.ui.filtercopy;

import app.ui.camera2.ComposableLambda2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class CopyLambdas {
    public static final ComposableLambda contentLambda = ComposableLambdaKt.composableLambdaInstance(1688561042, false, new ComposableLambda2((byte) 19));
}
