/*
 * Holds six composable lambdas for the camera sheets, built once at class initialization and
 * shared by every reader.
 */
package app.camera2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.ui.account.ComposableSingletonLambda;
import app.compose.lambdas.ComposableLambdaSwitch;

public abstract class SheetLambdas {

    /**
     * The two voice entries use ComposableLambdaSwitch with selectors 24 and 25; the other four
     * use ComposableSingletonLambda with 12 to 15. These selectors do not overlap those in
     * PresetLabelLambdas, which uses 16 to 18 and 26, and each key passed with tracked=false is
     * distinct.
     */
    public static final ComposableLambda voiceSheetLambda = ComposableLambdaKt.composableLambdaInstance(788274421, false, new ComposableLambdaSwitch((byte) 24));
    public static final ComposableLambda voiceTitleLambda = ComposableLambdaKt.composableLambdaInstance(2276531, false, new ComposableLambdaSwitch((byte) 25));
    public static final ComposableLambda creativeLambda = ComposableLambdaKt.composableLambdaInstance(-769241202, false, new ComposableSingletonLambda((byte) 12));
    public static final ComposableLambda presetLambda = ComposableLambdaKt.composableLambdaInstance(516684173, false, new ComposableSingletonLambda((byte) 13));
    public static final ComposableLambda filterLambda = ComposableLambdaKt.composableLambdaInstance(1203659702, false, new ComposableSingletonLambda((byte) 14));
    public static final ComposableLambda filterTitleLambda = ComposableLambdaKt.composableLambdaInstance(-1425123822, false, new ComposableSingletonLambda((byte) 15));
}
