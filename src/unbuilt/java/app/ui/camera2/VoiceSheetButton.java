/*
 * The composable body of the voice sheet's text button. On each run it builds a VoiceLoginAction
 * click handler and remembers it in the composer, rebuilding it only when one of the tracked
 * inputs changes. It then renders a TextButton with the shared VoiceStrings label.
 */
package app.ui.camera2;

import android.content.Context;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;

import app.media.ShareSink;

import com.pelvavan.app.PelvaVanApplication;
import com.pelvavan.app.data.ProjectSource;

import kotlin.jvm.functions.Function0;

public final class VoiceSheetButton implements a.yc.d {
    public final PelvaVanApplication application;
    public final a.nd.ab actionsHandler;
    public final ProjectSource recipeSource;
    public final String sessionKey;
    public final androidx.lifecycle.h lifecycleOwner;
    public final ShareSink voiceHandler;
    public final Context context;
    public final MutableState loadingState;
    public final long timestamp;
    public final MutableState errorState;
    public final MutableState successState;
    public final MutableState isRunningState;
    public final MutableState resultState;

    /**
     * Parameters are stored as they are. timestamp is later passed to VoiceLoginAction as its
     * session id.
     */
    public VoiceSheetButton(long timestamp, ShareSink voiceHandler, a.nd.ab actionsHandler,
            Context context, MutableState loadingState, MutableState errorState,
            MutableState successState, MutableState isRunningState, MutableState resultState,
            androidx.lifecycle.h lifecycleOwner, PelvaVanApplication application,
            ProjectSource recipeSource, String sessionKey) {
        this.application = application;
        this.actionsHandler = actionsHandler;
        this.recipeSource = recipeSource;
        this.sessionKey = sessionKey;
        this.lifecycleOwner = lifecycleOwner;
        this.voiceHandler = voiceHandler;
        this.context = context;
        this.loadingState = loadingState;
        this.timestamp = timestamp;
        this.errorState = errorState;
        this.successState = successState;
        this.isRunningState = isRunningState;
        this.resultState = resultState;
    }

    @Override
    public Object invoke(Object rawComposer, Object rawChanged) {
        Composer composer = (Composer) rawComposer;
        int changed = ((Integer) rawChanged).intValue();
        // The body runs unless the composer reports that nothing changed and skipping is allowed.
        // In that case skipToGroupEnd keeps the slot table position.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1682020123, changed, -1, "com.pelvavan.app.ui.camera.CameraVoiceSheet.<anonymous> (CameraVoiceSheet.kt:243)");
            }
            PelvaVanApplication application = this.application;
            a.nd.ab actionsHandler = this.actionsHandler;
            ProjectSource recipeSource = this.recipeSource;
            String sessionKey = this.sessionKey;
            androidx.lifecycle.h lifecycleOwner = this.lifecycleOwner;
            ShareSink voiceHandler = this.voiceHandler;
            Context context = this.context;
            // The single-bar | makes every changed call run, because each call uses up a slot and
            // skipping one would shift the values read later. sessionKey is compared by value and
            // the rest by instance.
            boolean inputsChanged = composer.changedInstance(application) | composer.changedInstance(actionsHandler) | composer.changedInstance(recipeSource) | composer.changed(sessionKey) | composer.changedInstance(lifecycleOwner) | composer.changedInstance(voiceHandler) | composer.changedInstance(context);
            Object remembered = composer.rememberedValue();
            // timestamp and the MutableState fields are not part of this check. A new timestamp
            // alone therefore keeps the old handler, along with the timestamp it captured.
            if (inputsChanged || remembered == Composer.Companion.getEmpty()) {
                remembered = new VoiceLoginAction(timestamp, voiceHandler, actionsHandler, context, loadingState, errorState, successState, isRunningState, resultState, lifecycleOwner, application, recipeSource, sessionKey);
                composer.updateRememberedValue(remembered);
            }
            // While the inputs stay the same, the same remembered handler instance reaches
            // TextButton on every pass.
            ButtonKt.TextButton((Function0) remembered, null, false, null, null, null, null, null, null, VoiceStrings.buttonLabel, composer, 805306368, 510);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return a.jc.af.a;
    }
}
