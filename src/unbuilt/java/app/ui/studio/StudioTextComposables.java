/*
 * Holds seven composable lambda singletons that are built once in the static initializer. Each one
 * wraps a StudioLambda or ComposableLambdas instance whose byte id picks the content it draws, so
 * callers reuse these instances instead of creating a lambda per composition.
 */
package app.ui.studio;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.ui.lambdas2.ComposableLambdas;

public abstract class StudioTextComposables {
    public static final ComposableLambda quotaExhaustedText;
    public static final ComposableLambda quotaRemainingText;
    public static final ComposableLambda freeExportUsedText;
    public static final ComposableLambda quotaResetHint;
    public static final ComposableLambda previewNoticeText;
    public static final ComposableLambda exportCountText;
    public static final ComposableLambda proHintText;

    static {
        // The first argument is the lambda's key and false marks it as not tracked. Across the
        // holders in this package, each byte id appears only once per lambda class, here 3 to 6
        // for StudioLambda and 2 to 4 for ComposableLambdas.
        quotaExhaustedText = ComposableLambdaKt.composableLambdaInstance(-1334504075, false, new StudioLambda((byte) 3));
        quotaRemainingText = ComposableLambdaKt.composableLambdaInstance(387007180, false, new StudioLambda((byte) 4));
        freeExportUsedText = ComposableLambdaKt.composableLambdaInstance(-1561661256, false, new ComposableLambdas((byte) 2));
        quotaResetHint = ComposableLambdaKt.composableLambdaInstance(2086361465, false, new StudioLambda((byte) 5));
        previewNoticeText = ComposableLambdaKt.composableLambdaInstance(-194760453, false, new StudioLambda((byte) 6));
        exportCountText = ComposableLambdaKt.composableLambdaInstance(196909120, false, new ComposableLambdas((byte) 3));
        proHintText = ComposableLambdaKt.composableLambdaInstance(1203831809, false, new ComposableLambdas((byte) 4));
    }
}
