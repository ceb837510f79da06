/*
 * A single shared composable lambda for the voice sheet content, created once at class load from
 * ComposableSingletons code 16.
 */
package app.ui.camera2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.ui.ComposableSingletons;

public abstract class VoiceSheetLambda {

    public static final ComposableLambda sheetContentLambda = ComposableLambdaKt.composableLambdaInstance(-1535090670, false, new ComposableSingletons((byte) 16));
}
