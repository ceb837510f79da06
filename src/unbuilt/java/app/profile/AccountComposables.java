/*
 * Holds shared composable lambda instances for the account screen, each created once when the
 * class initializes and built from a LambdaDispatcher or an app.ui.ComposableSingletons with its
 * own byte code.
 */
package app.profile;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.studio.chain.LambdaDispatcher;
import app.ui.ComposableSingletons;

/**
 * 账号界面使用的无捕获 Composable lambda 单例。
 */
public abstract class AccountComposables {
    /**
     * None of these capture state, so every caller reads the same instance; each one passes a
     * distinct integer key and its own byte to its dispatcher.
     */
    public static final ComposableLambda headerLambda =
        ComposableLambdaKt.composableLambdaInstance(-1340380459, false, new LambdaDispatcher((byte) 10));
    public static final ComposableLambda titleLambda =
        ComposableLambdaKt.composableLambdaInstance(280128925, false, new LambdaDispatcher((byte) 11));
    public static final ComposableLambda subtitleLambda =
        ComposableLambdaKt.composableLambdaInstance(280257424, false, new LambdaDispatcher((byte) 12));
    public static final ComposableLambda cardLambda =
        ComposableLambdaKt.composableLambdaInstance(-811589660, false, new ComposableSingletons((byte) 5));
    public static final ComposableLambda emptyLambda =
        ComposableLambdaKt.composableLambdaInstance(-1921666903, false, new LambdaDispatcher((byte) 13));
    /**
     * This is the instance that AccountFieldsLambda hands to its outlined text field.
     */
    public static final ComposableLambda buttonLambda =
        ComposableLambdaKt.composableLambdaInstance(130179076, false, new LambdaDispatcher((byte) 14));
    /**
     * cardLambda and dialogLambda use ComposableSingletons codes 5 and 6, which are separate from
     * the LambdaDispatcher codes 10 to 16 used by the other fields.
     */
    public static final ComposableLambda dialogLambda =
        ComposableLambdaKt.composableLambdaInstance(371244301, false, new ComposableSingletons((byte) 6));
    public static final ComposableLambda footerLambda =
        ComposableLambdaKt.composableLambdaInstance(-1261096814, false, new LambdaDispatcher((byte) 15));
    public static final ComposableLambda avatarLambda =
        ComposableLambdaKt.composableLambdaInstance(931416979, false, new LambdaDispatcher((byte) 16));
}
