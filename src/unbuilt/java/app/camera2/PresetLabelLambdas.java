/*
 * Holds four composable lambdas created once when the class initializes, so every use shares the
 * same instances.
 */
package app.camera2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.ui.account.ComposableSingletonLambda;
import app.compose.lambdas.ComposableLambdaSwitch;

public abstract class PresetLabelLambdas {

    /**
     * Each instance gets its own integer key and tracked=false; the body is picked by the selector
     * byte, 16 to 18 on ComposableSingletonLambda and 26 on ComposableLambdaSwitch.
     */
    public static final ComposableLambda labelLambdaA = ComposableLambdaKt.composableLambdaInstance(474908526, false, new ComposableSingletonLambda((byte) 16));
    public static final ComposableLambda labelLambdaB = ComposableLambdaKt.composableLambdaInstance(793081751, false, new ComposableSingletonLambda((byte) 17));
    public static final ComposableLambda labelLambdaC = ComposableLambdaKt.composableLambdaInstance(1935429336, false, new ComposableSingletonLambda((byte) 18));
    public static final ComposableLambda labelLambdaD = ComposableLambdaKt.composableLambdaInstance(-1009046145, false, new ComposableLambdaSwitch((byte) 26));
}
