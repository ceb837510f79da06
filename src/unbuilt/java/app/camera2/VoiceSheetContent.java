/*
 * Composable body for the voice sheet's action: it remembers a VoiceLoginClick handler and shows
 * it as a TextButton labelled by ComposableSingletons.originalLabelLambda. The handler is rebuilt
 * only when the composer reports a change in one of the compared inputs or nothing is remembered
 * yet, so recompositions otherwise reuse the same click object.
 */
package app.camera2;

import android.content.Context;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;

import app.audio.AudioPlayer;

import com.pelvavan.app.PelvaVanApplication;
import com.pelvavan.app.data.AiClient;

import kotlin.jvm.functions.Function0;

/**
 * Captures the same thirteen values as VoiceLoginClick so it can build one on demand; none of them
 * is read during construction.
 */
public final class VoiceSheetContent implements a.xc.d {

    public final PelvaVanApplication $app;
    public final AiClient $repository;
    public final String $token;
    public final AudioPlayer $callback;
    public final Context $context;
    public final androidx.lifecycle.h $lifecycleOwner;
    public final MutableState $loading;
    public final MutableState $pendingResult;
    public final MutableState $sessionJob;
    public final long $userId;
    public final MutableState $voiceError;
    public final MutableState $voiceRecording;
    public final a.md.aa $scope;

    public VoiceSheetContent(long userId, AudioPlayer callback, a.md.aa scope, Context context, MutableState loading, MutableState errorMessage, MutableState voiceActive, MutableState pendingResult, MutableState jobState, androidx.lifecycle.h lifecycleOwner, PelvaVanApplication app, AiClient repository, String token) {
        this.$app = app;
        this.$scope = scope;
        this.$repository = repository;
        this.$token = token;
        this.$lifecycleOwner = lifecycleOwner;
        this.$callback = callback;
        this.$context = context;
        this.$loading = loading;
        this.$userId = userId;
        this.$voiceError = errorMessage;
        this.$voiceRecording = voiceActive;
        this.$pendingResult = pendingResult;
        this.$sessionJob = jobState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // intValue carries the change flags; the body is skipped only when its low two bits equal
        // 2 and shouldExecute returns false.
        int intValue = (Integer) obj2;
        PelvaVanApplication pelvaVanApplication = this.$app;
        if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1682020123, intValue, -1, "com.pelvavan.app.ui.camera.CameraVoiceSheet.<anonymous> (CameraVoiceSheet.kt:243)");
            }
            a.md.aa coroutineScope = this.$scope;
            // Non-short-circuit | makes every changed and changedInstance call run on each pass,
            // even once one has already reported a change.
            boolean zChangedInstance = composer.changedInstance(pelvaVanApplication) | composer.changedInstance(coroutineScope);
            AudioPlayer audioPlayer = this.$callback;
            boolean zChangedInstance2 = zChangedInstance | composer.changedInstance(this.$repository);
            String str = this.$token;
            androidx.lifecycle.h lifecycleOwner = this.$lifecycleOwner;
            // The token is compared with changed, by equality, while the other inputs use
            // changedInstance, by identity; $userId and the five MutableState fields are not
            // compared, so a new value for them alone keeps the earlier handler.
            boolean zChanged = zChangedInstance2 | composer.changed(str) | composer.changedInstance(lifecycleOwner) | composer.changedInstance(audioPlayer);
            Context context = this.$context;
            boolean zChangedInstance3 = zChanged | composer.changedInstance(context);
            Object rememberedValue = composer.rememberedValue();
            // Composer.Companion.getEmpty() marks a slot that has never been filled, so the first
            // composition always builds the handler.
            if (zChangedInstance3 || rememberedValue == Composer.Companion.getEmpty()) {
                VoiceLoginClick voiceLoginClick = new VoiceLoginClick(this.$userId, audioPlayer, coroutineScope, context, this.$loading, this.$voiceError, this.$voiceRecording, this.$pendingResult, this.$sessionJob, lifecycleOwner, pelvaVanApplication, this.$repository, str);
                composer.updateRememberedValue(voiceLoginClick);
                rememberedValue = voiceLoginClick;
            }
            // The remembered handler is cast back to Function0 for onClick; the label comes from a
            // shared static lambda rather than from this instance.
            ButtonKt.TextButton((Function0) rememberedValue, null, false, null, null, null, null, null, null, ComposableSingletons.originalLabelLambda, composer, 805306368, 510);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return a.ic.af.a;
    }
}
