/*
 * Holds nine composable lambdas built once when the class loads, so each one is a single shared
 * instance. Each wraps a ComposableSingletonLambda or a ComposableLambdaSwitch selected by a byte
 * tag: tags 0 to 6 of the first kind are spread over the slots in order, and 16 and 17 of the
 * second fill slots 4 and 7. The first argument is the lambda's fixed key, and false is the
 * tracked flag.
 */
package app.ui.account;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.compose.lambdas.ComposableLambdaSwitch;

public abstract class ScreenLambdas {
    public static final ComposableLambda lambdaSlot1 = ComposableLambdaKt.composableLambdaInstance(-1340380459, false, new ComposableSingletonLambda((byte) 0));
    public static final ComposableLambda lambdaSlot2 = ComposableLambdaKt.composableLambdaInstance(280128925, false, new ComposableSingletonLambda((byte) 1));
    public static final ComposableLambda lambdaSlot3 = ComposableLambdaKt.composableLambdaInstance(280257424, false, new ComposableSingletonLambda((byte) 2));
    /**
     * ScreenSlotLambda case 0 uses this as the content of its TextButton.
     */
    public static final ComposableLambda lambdaSlot4 = ComposableLambdaKt.composableLambdaInstance(-811589660, false, new ComposableLambdaSwitch((byte) 16));
    public static final ComposableLambda lambdaSlot5 = ComposableLambdaKt.composableLambdaInstance(-1921666903, false, new ComposableSingletonLambda((byte) 3));
    /**
     * WorkbenchLambda case 0 uses this as the label of its OutlinedTextField.
     */
    public static final ComposableLambda lambdaSlot6 = ComposableLambdaKt.composableLambdaInstance(130179076, false, new ComposableSingletonLambda((byte) 4));
    public static final ComposableLambda lambdaSlot7 = ComposableLambdaKt.composableLambdaInstance(371244301, false, new ComposableLambdaSwitch((byte) 17));
    public static final ComposableLambda lambdaSlot8 = ComposableLambdaKt.composableLambdaInstance(-1261096814, false, new ComposableSingletonLambda((byte) 5));
    public static final ComposableLambda lambdaSlot9 = ComposableLambdaKt.composableLambdaInstance(931416979, false, new ComposableSingletonLambda((byte) 6));
}
