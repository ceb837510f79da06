/*
 * Holds composable lambda singletons created once when the class loads. Each wraps a
 * ComposeContentLambda or SharedContentLambda whose byte id picks its body. Other code passes
 * these fields as widget content, as ScreenContentLambda does with lambda6 and lambda12.
 */
package app.video.capture;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.widgets.SharedContentLambda;

/**
 * Being abstract and holding only static fields, it serves as a namespace rather than an object.
 */
public abstract class ComposeLambdas {
    /**
     * Each call passes a fixed integer key and false for tracking. The key identifies the lambda
     * to Compose, so it must stay unique. A field's number does not match the id it wraps: lambda1
     * wraps id 7 and lambda12 wraps id 11.
     */
    public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(-1247324235, false,
            new ComposeContentLambda((byte) 7));
    public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(2011003618, false,
            new ComposeContentLambda((byte) 12));
    public static final ComposableLambda lambda3 = ComposableLambdaKt.composableLambdaInstance(-986497026, false,
            new ComposeContentLambda((byte) 13));
    public static final ComposableLambda lambda4 = ComposableLambdaKt.composableLambdaInstance(528579893, false,
            new ComposeContentLambda((byte) 14));
    public static final ComposableLambda lambda5 = ComposableLambdaKt.composableLambdaInstance(1404489812, false,
            new ComposeContentLambda((byte) 15));
    public static final ComposableLambda lambda6 = ComposableLambdaKt.composableLambdaInstance(-320118510, false,
            new ComposeContentLambda((byte) 16));
    /**
     * lambda7, lambda10 and lambda13 wrap SharedContentLambda with ids 9, 7 and 8. These ids can
     * repeat ComposeContentLambda ids without conflict because the two classes select separate
     * bodies.
     */
    public static final ComposableLambda lambda7 = ComposableLambdaKt.composableLambdaInstance(451153517, false,
            new SharedContentLambda((byte) 9));
    public static final ComposableLambda lambda8 = ComposableLambdaKt.composableLambdaInstance(-2122555877, false,
            new ComposeContentLambda((byte) 8));
    public static final ComposableLambda lambda9 = ComposableLambdaKt.composableLambdaInstance(112028768, false,
            new ComposeContentLambda((byte) 9));
    public static final ComposableLambda lambda10 = ComposableLambdaKt.composableLambdaInstance(-45489927, false,
            new SharedContentLambda((byte) 7));
    public static final ComposableLambda lambda11 = ComposableLambdaKt.composableLambdaInstance(792931838, false,
            new ComposeContentLambda((byte) 10));
    public static final ComposableLambda lambda12 = ComposableLambdaKt.composableLambdaInstance(-1137569988, false,
            new ComposeContentLambda((byte) 11));
    public static final ComposableLambda lambda13 = ComposableLambdaKt.composableLambdaInstance(1959503319, false,
            new SharedContentLambda((byte) 8));
}
