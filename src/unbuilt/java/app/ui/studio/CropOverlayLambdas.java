/*
 * Holds six composable lambda instances, created once when the class loads and then shared by
 * reference. Each instance wraps either a ComposableLambdas or a ComposableSingletonLambda built
 * with a byte selector.
 */
package app.ui.studio;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class CropOverlayLambdas {
    /**
     * Each key is a fixed literal, and changing one gives that lambda a new identity in
     * composition.
     */
    public static final ComposableLambda cropHandleLambda = ComposableLambdaKt.composableLambdaInstance(-1493854514, false,
            new ComposableLambdas((byte) 8));
    public static final ComposableLambda cropGridLambda = ComposableLambdaKt.composableLambdaInstance(-1729128052, false,
            new ComposableLambdas((byte) 9));
    public static final ComposableLambda cropFrameLambda = ComposableLambdaKt.composableLambdaInstance(1530815463, false,
            new ComposableSingletonLambda((byte) 11));
    public static final ComposableLambda cropCornerLambda = ComposableLambdaKt.composableLambdaInstance(1413178694, false,
            new ComposableSingletonLambda((byte) 12));
    public static final ComposableLambda cropMaskLambda = ComposableLambdaKt.composableLambdaInstance(1603423972, false,
            new ComposableLambdas((byte) 10));
    /**
     * Byte 11 appears with both wrapper classes, so a byte value identifies a lambda only together
     * with its class.
     */
    public static final ComposableLambda cropHintLambda = ComposableLambdaKt.composableLambdaInstance(540782107, false,
            new ComposableLambdas((byte) 11));
}
