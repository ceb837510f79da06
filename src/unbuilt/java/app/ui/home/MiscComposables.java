/*
 * Holds seven more ComposableLambda singletons, created once in the static initializer from
 * ComposableLambdas kinds 3 to 8 and ComposableSingletonLambda kind 3, each with a fixed key and
 * tracking turned off.
 */
package app.ui.home;

import app.dispatch.ComposableSingletonLambda;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class MiscComposables {
    public static final ComposableLambda lambda1731;
    public static final ComposableLambda lambda262051;
    public static final ComposableLambda lambda365;
    public static final ComposableLambda lambda57810;
    public static final ComposableLambda lambda1874;
    public static final ComposableLambda lambda74590;
    public static final ComposableLambda lambda1631;

    static {
        // Each key is a fixed constant, so a lambda's group identity stays the same on every
        // recomposition that reads these fields.
        lambda365 = ComposableLambdaKt.composableLambdaInstance(-365441831, false, new ComposableLambdas(((byte)3)));
        lambda1874 = ComposableLambdaKt.composableLambdaInstance(-1874553879, false, new ComposableLambdas(((byte)4)));
        lambda57810 = ComposableLambdaKt.composableLambdaInstance(57810014, false, new ComposableLambdas(((byte)5)));
        // Kind 3 here selects a body of ComposableSingletonLambda, not the ComposableLambdas kind
        // 3 used for lambda365.
        lambda74590 = ComposableLambdaKt.composableLambdaInstance(74590577, false, new ComposableSingletonLambda(((byte)3)));
        lambda1731 = ComposableLambdaKt.composableLambdaInstance(1731726206, false, new ComposableLambdas(((byte)6)));
        lambda262051 = ComposableLambdaKt.composableLambdaInstance(-262051715, false, new ComposableLambdas(((byte)7)));
        lambda1631 = ComposableLambdaKt.composableLambdaInstance(-1631541407, false, new ComposableLambdas(((byte)8)));
    }
}
