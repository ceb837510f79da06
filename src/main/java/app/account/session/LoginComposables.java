/*
 * Holds one composable lambda, built once when the class loads, under a fixed key and untracked,
 * whose body is a LambdaDispatcher built with byte 4.
 */
package app.account.session;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import app.ui.common.LambdaDispatcher;

public abstract class LoginComposables {

    public static final ComposableLambda content = ComposableLambdaKt.composableLambdaInstance(-42034671, false,
            new LambdaDispatcher((byte) 4));
}
