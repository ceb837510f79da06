/*
 * Creates seven shared composable lambdas once, at class load, each through
 * ComposableLambdaKt.composableLambdaInstance with its own fixed integer key, false as the
 * tracking flag and a body object built with a byte kind. The class is abstract and holds only
 * static fields, so callers read the fields directly.
 */
package app.ui.studio;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.text.saver.SingletonLambda;
import app.ui.presets.ComposeLambda;

public abstract class ExportLambdas {

    /**
     * ComposeLambda kinds 10 to 13 here do not overlap the ComposeLambda kinds used in
     * StudioLambdas (4 to 9) or VideoLambdas (14 to 17).
     */
    public static final ComposableLambda exportHeader = ComposableLambdaKt.composableLambdaInstance(-1334504075, false, new ComposeLambda((byte) 10));

    public static final ComposableLambda exportProgress = ComposableLambdaKt.composableLambdaInstance(387007180, false, new ComposeLambda((byte) 11));

    /**
     * SingletonLambda kinds 18 to 20 here sit next to kind 17 used in StudioLambdas.
     */
    public static final ComposableLambda exportSheetButton = ComposableLambdaKt.composableLambdaInstance(-1561661256, false, new SingletonLambda((byte) 18));

    public static final ComposableLambda exportRowTitle = ComposableLambdaKt.composableLambdaInstance(2086361465, false, new ComposeLambda((byte) 12));

    public static final ComposableLambda exportFooter = ComposableLambdaKt.composableLambdaInstance(-194760453, false, new ComposeLambda((byte) 13));

    public static final ComposableLambda exportEmptyState = ComposableLambdaKt.composableLambdaInstance(196909120, false, new SingletonLambda((byte) 19));

    public static final ComposableLambda exportTipLine = ComposableLambdaKt.composableLambdaInstance(1203831809, false, new SingletonLambda((byte) 20));
}
