/*
 * Four shared composable lambdas for the voice sheet, built once at class load. Three use
 * CameraUiLambda codes 7 to 9, which follow the codes 3 to 6 used in CameraLambdas. The fourth
 * uses ComposableSingletons code 15.
 */
package app.ui.camera2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.ui.ComposableSingletons;
import app.ui.camera.CameraUiLambda;

public abstract class VoiceSheetLambdas {

    public static final ComposableLambda sheetLambda1 = ComposableLambdaKt.composableLambdaInstance(474908526, false, new CameraUiLambda((byte) 7));
    public static final ComposableLambda sheetLambda2 = ComposableLambdaKt.composableLambdaInstance(793081751, false, new CameraUiLambda((byte) 8));
    public static final ComposableLambda sheetLambda3 = ComposableLambdaKt.composableLambdaInstance(1935429336, false, new CameraUiLambda((byte) 9));
    public static final ComposableLambda sheetLambda4 = ComposableLambdaKt.composableLambdaInstance(-1009046145, false, new ComposableSingletons((byte) 15));
}
