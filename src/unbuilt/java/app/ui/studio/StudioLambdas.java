/*
 * Creates seven static composable lambdas once, at class load, each through
 * ComposableLambdaKt.composableLambdaInstance with its own fixed key, false as the tracking flag
 * and a body object built with a byte kind. Six use ComposeLambda with kinds 4 to 9 and one uses
 * SingletonLambda with kind 17.
 */
package app.ui.studio;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.text.saver.SingletonLambda;
import app.ui.presets.ComposeLambda;

public abstract class StudioLambdas {
    /**
     * Static finals, so every caller shares these same instances for as long as the class is
     * loaded; the ComposeLambda kinds here do not repeat those in ExportLambdas or VideoLambdas.
     */
    public static final ComposableLambda filterPanelHeader = ComposableLambdaKt.composableLambdaInstance(-1469816431, false, new SingletonLambda((byte) 17));
    public static final ComposableLambda filterPanelItem = ComposableLambdaKt.composableLambdaInstance(-597112435, false, new ComposeLambda((byte) 4));
    public static final ComposableLambda filterPanelFooter = ComposableLambdaKt.composableLambdaInstance(-1261513554, false, new ComposeLambda((byte) 5));
    public static final ComposableLambda filterPanelEmpty = ComposableLambdaKt.composableLambdaInstance(-1306728535, false, new ComposeLambda((byte) 6));
    public static final ComposableLambda filterPanelBadge = ComposableLambdaKt.composableLambdaInstance(58101919, false, new ComposeLambda((byte) 7));
    public static final ComposableLambda filterPanelDivider = ComposableLambdaKt.composableLambdaInstance(1358488097, false, new ComposeLambda((byte) 8));
    public static final ComposableLambda filterPanelShadow = ComposableLambdaKt.composableLambdaInstance(169695523, false, new ComposeLambda((byte) 9));
}
