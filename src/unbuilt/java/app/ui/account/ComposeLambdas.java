/*
 * Builds ten shared composable lambda objects once, when the class is first loaded. Each comes
 * from composableLambdaInstance with a fixed int key, tracking turned off by the false argument,
 * and a wrapper object.
 */
package app.ui.account;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.compose.lambdas.ComposableLambdaSwitch;

public abstract class ComposeLambdas {
    /**
     * Two wrapper classes are used: ComposableSingletonLambda takes bytes 7 to 10 and
     * ComposableLambdaSwitch takes bytes 18 to 23. Each field gets a byte of its own within its
     * wrapper class.
     */
    public static final ComposableLambda composableLambda1 = ComposableLambdaKt.composableLambdaInstance(-1666535993, false, new ComposableSingletonLambda((byte) 7));
    public static final ComposableLambda composableLambda2 = ComposableLambdaKt.composableLambdaInstance(1266629382, false, new ComposableLambdaSwitch((byte) 18));
    public static final ComposableLambda composableLambda3 = ComposableLambdaKt.composableLambdaInstance(1740164046, false, new ComposableLambdaSwitch((byte) 19));
    public static final ComposableLambda composableLambda4 = ComposableLambdaKt.composableLambdaInstance(197883221, false, new ComposableSingletonLambda((byte) 8));
    public static final ComposableLambda composableLambda5 = ComposableLambdaKt.composableLambdaInstance(-2101304247, false, new ComposableLambdaSwitch((byte) 20));
    public static final ComposableLambda composableLambda6 = ComposableLambdaKt.composableLambdaInstance(-202014419, false, new ComposableLambdaSwitch((byte) 21));
    public static final ComposableLambda composableLambda7 = ComposableLambdaKt.composableLambdaInstance(-2056145408, false, new ComposableLambdaSwitch((byte) 22));
    public static final ComposableLambda composableLambda8 = ComposableLambdaKt.composableLambdaInstance(-2031089499, false, new ComposableLambdaSwitch((byte) 23));
    public static final ComposableLambda composableLambda9 = ComposableLambdaKt.composableLambdaInstance(-1744295244, false, new ComposableSingletonLambda((byte) 9));
    public static final ComposableLambda composableLambda10 = ComposableLambdaKt.composableLambdaInstance(448218549, false, new ComposableSingletonLambda((byte) 10));
}
