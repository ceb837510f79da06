/*
 * Holds ten shared composable lambda instances, all created once at class initialization, each
 * pairing an integer key with either a LambdaDispatcher or an app.ui.ComposableSingletons built
 * from its own byte.
 */
package app.profile;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.studio.chain.LambdaDispatcher;
import app.ui.ComposableSingletons;

/**
 * The class is abstract and has only static fields, so it serves purely as a holder and is never
 * instantiated.
 */
public abstract class IxvoRioComposables {
    /**
     * The LambdaDispatcher bytes here (17 to 20) continue after the 10 to 16 used in
     * AccountComposables, and the ComposableSingletons bytes (7 to 12) continue after 5 and 6
     * there, so no two instances across both holders share a code for the same class.
     */
    public static final ComposableLambda workbenchLambda =
        ComposableLambdaKt.composableLambdaInstance(-1666535993, false, new LambdaDispatcher((byte) 17));
    public static final ComposableLambda toolbarLambda =
        ComposableLambdaKt.composableLambdaInstance(1266629382, false, new ComposableSingletons((byte) 7));
    public static final ComposableLambda panelLambda =
        ComposableLambdaKt.composableLambdaInstance(1740164046, false, new ComposableSingletons((byte) 8));
    public static final ComposableLambda listLambda =
        ComposableLambdaKt.composableLambdaInstance(197883221, false, new LambdaDispatcher((byte) 18));
    public static final ComposableLambda chipLambda =
        ComposableLambdaKt.composableLambdaInstance(-2101304247, false, new ComposableSingletons((byte) 9));
    public static final ComposableLambda sliderLambda =
        ComposableLambdaKt.composableLambdaInstance(-202014419, false, new ComposableSingletons((byte) 10));
    public static final ComposableLambda switchLambda =
        ComposableLambdaKt.composableLambdaInstance(-2056145408, false, new ComposableSingletons((byte) 11));
    public static final ComposableLambda tabLambda =
        ComposableLambdaKt.composableLambdaInstance(-2031089499, false, new ComposableSingletons((byte) 12));
    public static final ComposableLambda badgeLambda =
        ComposableLambdaKt.composableLambdaInstance(-1744295244, false, new LambdaDispatcher((byte) 19));
    public static final ComposableLambda previewLambda =
        ComposableLambdaKt.composableLambdaInstance(448218549, false, new LambdaDispatcher((byte) 20));
}
