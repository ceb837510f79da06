/*
 * Holds four shared ComposableLambda instances that are created once when the class loads and
 * reused by every caller. Each one pairs a fixed integer key with a content object built from a
 * byte code and is created with tracking turned off; those content objects decide what each one
 * renders.
 */
package app.ui3;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.compose.lambdas.ComposableLambdaSwitch;
import app.ui.lambda.ComposeContentDispatcher;

public abstract class ComposeLambdas {
    public static final ComposableLambda placeholderContent = ComposableLambdaKt.composableLambdaInstance(-857136708, false, new ComposableLambdaSwitch((byte) 12));
    public static final ComposableLambda labelContent = ComposableLambdaKt.composableLambdaInstance(-1013117250, false, new ComposableLambdaSwitch((byte) 13));
    public static final ComposableLambda pickerContent = ComposableLambdaKt.composableLambdaInstance(1076857795, false, new ComposeContentDispatcher((byte) 29));
    public static final ComposableLambda headerContent = ComposableLambdaKt.composableLambdaInstance(121434295, false, new ComposableLambdaSwitch((byte) 14));
}
