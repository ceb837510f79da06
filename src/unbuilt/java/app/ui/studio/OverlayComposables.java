/*
 * Creates three composable lambda singletons once when the class loads. Two come from StudioLambda
 * ids 11 and 12 and one from ComposableLambdas id 5, so this holder mixes both lambda classes.
 */
package app.ui.studio;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.ui.lambdas2.ComposableLambdas;

public abstract class OverlayComposables {
    public static final ComposableLambda overlayBackdrop;
    public static final ComposableLambda overlayContent;
    public static final ComposableLambda overlayBottomBar;

    static {
        overlayBackdrop = ComposableLambdaKt.composableLambdaInstance(1841363529, false, new StudioLambda((byte) 11));
        overlayContent = ComposableLambdaKt.composableLambdaInstance(-1728580701, false, new StudioLambda((byte) 12));
        // ComposableLambdas id 5 is used only here among the shown holders.
        overlayBottomBar = ComposableLambdaKt.composableLambdaInstance(-1426072544, false, new ComposableLambdas((byte) 5));
    }
}
