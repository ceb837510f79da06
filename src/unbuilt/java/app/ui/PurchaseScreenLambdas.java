/*
 * Holds the purchase screen's composable lambda singletons, each created once when the class is
 * initialised and shared by every composition that uses it. Each one wraps a content object whose
 * byte selects its body, paired with a fixed integer key.
 */
package app.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.coroutines.LambdaDispatcher;
import app.screens.ScreenContent;

public abstract class PurchaseScreenLambdas {
    /**
     * The byte passed to each content object decides what the slot draws, so changing one byte
     * moves a different body into that slot.
     */
    public static final ComposableLambda buttonLambda = ComposableLambdaKt.composableLambdaInstance(-420499949, false, new ScreenContent((byte) 27));
    public static final ComposableLambda labelLambda = ComposableLambdaKt.composableLambdaInstance(-1005271599, false, new ScreenContent((byte) 28));
    public static final ComposableLambda titleLambda = ComposableLambdaKt.composableLambdaInstance(-989690708, false, new LambdaDispatcher((byte) 4));
    public static final ComposableLambda footerLambda = ComposableLambdaKt.composableLambdaInstance(-1282076533, false, new LambdaDispatcher((byte) 5));
    public static final ComposableLambda cardLambda = ComposableLambdaKt.composableLambdaInstance(1454518410, false, new ScreenContent((byte) 29));
    public static final ComposableLambda bannerLambda = ComposableLambdaKt.composableLambdaInstance(2129678536, false, new SectionContent((byte) 0));
    public static final ComposableLambda dialogLambda = ComposableLambdaKt.composableLambdaInstance(-76954397, false, new LambdaDispatcher((byte) 6));
    public static final ComposableLambda sheetLambda = ComposableLambdaKt.composableLambdaInstance(-1886857982, false, new LambdaDispatcher((byte) 7));
}
