/*
 * Holds six shared composable lambda instances that are built once when the class loads, so
 * callers reuse the same objects on every composition. Each one wraps a UI body that is picked by
 * the byte code passed to CameraUiLambda or to ComposableSingletons.
 */
package app.ui.camera2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.ui.ComposableSingletons;
import app.ui.camera.CameraUiLambda;

public abstract class CameraLambdas {

    /**
     * These four use CameraUiLambda codes 3 through 6. VoiceSheetLambdas continues with codes 7 to
     * 9.
     */
    public static final ComposableLambda voiceSheetLambda1 = ComposableLambdaKt.composableLambdaInstance(-769241202, false, new CameraUiLambda((byte) 3));
    public static final ComposableLambda voiceSheetLambda2 = ComposableLambdaKt.composableLambdaInstance(516684173, false, new CameraUiLambda((byte) 4));
    public static final ComposableLambda voiceSheetLambda3 = ComposableLambdaKt.composableLambdaInstance(1203659702, false, new CameraUiLambda((byte) 5));
    public static final ComposableLambda voiceSheetLambda4 = ComposableLambdaKt.composableLambdaInstance(-1425123822, false, new CameraUiLambda((byte) 6));
    /**
     * These two use ComposableSingletons codes 13 and 14. VoiceSheetLambdas and VoiceSheetLambda
     * go on with codes 15 and 16.
     */
    public static final ComposableLambda menuItemLambda1 = ComposableLambdaKt.composableLambdaInstance(788274421, false, new ComposableSingletons((byte) 13));
    public static final ComposableLambda menuItemLambda2 = ComposableLambdaKt.composableLambdaInstance(2276531, false, new ComposableSingletons((byte) 14));
}
