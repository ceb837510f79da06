/*
 * Holds ten composable lambdas built once when the class loads. Each wraps either a
 * ComposableLambda2 or a ComposableLambdaFactory2 chosen by a mode byte, and each is registered
 * under a fixed integer key with tracking turned off. Because they are static, every composition
 * reuses the same instances instead of allocating new lambdas.
 */
package app.ui.filtercopy;

import app.ui.camera2.ComposableLambda2;
import app.ui.common.ComposableLambdaFactory2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class CopyScreenLambdas {
    /**
     * Keys must stay distinct, since Compose uses each one to identify its lambda's group.
     */
    public static final ComposableLambda badgeLambda = ComposableLambdaKt.composableLambdaInstance(-1071446046, false, new ComposableLambda2((byte) 25));
    public static final ComposableLambda dialogLambda = ComposableLambdaKt.composableLambdaInstance(312972701, false, new ComposableLambda2((byte) 23));
    /**
     * The two wrapper classes number their modes separately, so mode 25 here and mode 25 in
     * badgeLambda select content from different classes.
     */
    public static final ComposableLambda emptyLambda = ComposableLambdaKt.composableLambdaInstance(-1548882186, false, new ComposableLambdaFactory2((byte) 27));
    public static final ComposableLambda errorLambda = ComposableLambdaKt.composableLambdaInstance(-1764726853, false, new ComposableLambdaFactory2((byte) 28));
    public static final ComposableLambda footerLambda = ComposableLambdaKt.composableLambdaInstance(-131284146, false, new ComposableLambda2((byte) 22));
    public static final ComposableLambda introLambda = ComposableLambdaKt.composableLambdaInstance(441476233, false, new ComposableLambdaFactory2((byte) 25));
    public static final ComposableLambda listLambda = ComposableLambdaKt.composableLambdaInstance(1986534578, false, new ComposableLambdaFactory2((byte) 26));
    public static final ComposableLambda tipLambda = ComposableLambdaKt.composableLambdaInstance(-298296357, false, new ComposableLambda2((byte) 24));
    public static final ComposableLambda titleLambda = ComposableLambdaKt.composableLambdaInstance(1402345363, false, new ComposableLambda2((byte) 20));
    public static final ComposableLambda toolbarLambda = ComposableLambdaKt.composableLambdaInstance(1627740568, false, new ComposableLambda2((byte) 21));
}
