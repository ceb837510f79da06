/*
 * Builds the home screen's shared composable lambdas once, in the static initializer. Each one
 * wraps a kind-selected function object in a ComposableLambda instance with a fixed key and
 * tracking turned off. Callers read these final fields instead of creating new lambdas, so each
 * body keeps one identity across recompositions.
 */
package app.ui.home;

import app.common.ComposableLambdaFactory2;
import app.ui.camera2.ComposableLambda2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class HomeScreenComposables {
    public static final ComposableLambda deleteConfirmLambda;
    public static final ComposableLambda deleteLabelLambda;
    public static final ComposableLambda deleteTitleLambda;
    public static final ComposableLambda editItemNameLambda;
    public static final ComposableLambda editNameLambda;
    public static final ComposableLambda editTitleLambda;
    public static final ComposableLambda iconLambda;
    public static final ComposableLambda iconLambda1406;
    public static final ComposableLambda iconLambda2139;
    public static final ComposableLambda imageLambda;
    public static final ComposableLambda itemNameLabel;
    public static final ComposableLambda itemNameLambda;
    public static final ComposableLambda lambda325;

    static {
        // Bodies come from four kind-switched classes: ComposableLambda2, ComposableLambdas,
        // ComposableLambdaFactory2 and HomeScreenLambda. A kind byte has meaning only within its
        // own class, so ComposableLambda2 29 and ComposableLambdaFactory2 29 are separate bodies.
        itemNameLabel = ComposableLambdaKt.composableLambdaInstance(337877637, false, new ComposableLambda2(((byte)28)));
        editNameLambda = ComposableLambdaKt.composableLambdaInstance(1565553496, false, new ComposableLambdas(((byte)0)));
        editTitleLambda = ComposableLambdaKt.composableLambdaInstance(536381658, false, new ComposableLambdas(((byte)1)));
        // The key 969050911 matches the trace key inside HomeScreenLambda kind 4. The same holds
        // for every HomeScreenLambda entry below, for example -325586604 with kind 0.
        editItemNameLambda = ComposableLambdaKt.composableLambdaInstance(969050911, false, new HomeScreenLambda(((byte)4)));
        deleteTitleLambda = ComposableLambdaKt.composableLambdaInstance(-707577606, false, new HomeScreenLambda(((byte)5)));
        deleteConfirmLambda = ComposableLambdaKt.composableLambdaInstance(1528120963, false, new ComposableLambdas(((byte)2)));
        // imageLambda wraps HomeScreenLambda kind 6, whose body draws a single text.
        imageLambda = ComposableLambdaKt.composableLambdaInstance(711445384, false, new HomeScreenLambda(((byte)6)));
        iconLambda = ComposableLambdaKt.composableLambdaInstance(-1657935203, false, new ComposableLambda2(((byte)29)));
        itemNameLambda = ComposableLambdaKt.composableLambdaInstance(-2065778654, false, new ComposableLambdaFactory2(((byte)29)));
        lambda325 = ComposableLambdaKt.composableLambdaInstance(-325586604, false, new HomeScreenLambda(((byte)0)));
        iconLambda1406 = ComposableLambdaKt.composableLambdaInstance(1406000535, false, new HomeScreenLambda(((byte)1)));
        deleteLabelLambda = ComposableLambdaKt.composableLambdaInstance(236960587, false, new HomeScreenLambda(((byte)2)));
        iconLambda2139 = ComposableLambdaKt.composableLambdaInstance(2139857614, false, new HomeScreenLambda(((byte)3)));
    }
}
