/*
 * Builds four composable content blocks once, when the class loads, and keeps them as static final
 * singletons, so every reader gets the same instances.
 */
package app.filtercopy;

import app.camera2.ComposableVoiceLambda;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class DialogLambdas {

    public static final ComposableLambda bannerContent;
    public static final ComposableLambda captionContent;
    public static final ComposableLambda footerContent;
    public static final ComposableLambda headerContent;

    static {
        // Each block gets its own integer key and tracked set to false; the first two wrap
        // ComposableVoiceLambda bodies and the last two ComposeLambdas bodies, told apart by the
        // byte passed in.
        headerContent = ComposableLambdaKt.composableLambdaInstance(-572382237, false, new ComposableVoiceLambda((byte) 21));
        footerContent = ComposableLambdaKt.composableLambdaInstance(-405878132, false, new ComposableVoiceLambda((byte) 22));
        captionContent = ComposableLambdaKt.composableLambdaInstance(-54735510, false, new ComposeLambdas((byte) 1));
        bannerContent = ComposableLambdaKt.composableLambdaInstance(-1071446046, false, new ComposeLambdas((byte) 2));
    }
}
