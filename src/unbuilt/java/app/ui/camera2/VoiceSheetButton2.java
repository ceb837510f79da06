/*
 * Composable body for a TextButton whose content is VoiceStrings.buttonContent and which is
 * enabled only while busy is false. On each run it first checks whether it may skip. It then
 * reuses a remembered VoiceSheetButtonAction as the click handler, building a new one only on the
 * first run or when a key changes. A new action receives every captured value, including the
 * timestamp and the nine MutableStates.
 */
package app.ui.camera2;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;

import app.voice.AudioController;
import app.voice.ShareSink;

import com.pelvavan.app.PelvaVanApplication;

import kotlin.jvm.functions.Function0;

public final class VoiceSheetButton2 implements a.yc.d {
    public final boolean busy;
    public final PelvaVanApplication application;
    public final a.yc.b onResult;
    public final AudioController audioController;
    public final ShareSink shareSink;
    public final Function0 onDone;
    public final long timestamp;
    public final MutableState firstState;
    public final MutableState secondState;
    public final MutableState thirdState;
    public final MutableState fourthState;
    public final MutableState fifthState;
    public final MutableState sixthState;
    public final MutableState seventhState;
    public final MutableState eighthState;
    public final MutableState ninthState;

    public VoiceSheetButton2(boolean z, PelvaVanApplication pelvaVanApplication, a.yc.b function1, AudioController audioController, ShareSink shareSink, Function0 function0, long j, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6, MutableState mutableState7, MutableState mutableState8, MutableState mutableState9) {
        this.busy = z;
        this.application = pelvaVanApplication;
        this.onResult = function1;
        this.audioController = audioController;
        this.shareSink = shareSink;
        this.onDone = function0;
        this.timestamp = j;
        this.firstState = mutableState;
        this.secondState = mutableState2;
        this.thirdState = mutableState3;
        this.fourthState = mutableState4;
        this.fifthState = mutableState5;
        this.sixthState = mutableState6;
        this.seventhState = mutableState7;
        this.eighthState = mutableState8;
        this.ninthState = mutableState9;
    }

    @Override // a.yc.d
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = (Integer) obj2;
        // Skipping is possible only when the low two bits of changed equal 2; the low bit is
        // passed as the second argument, and a skip goes to skipToGroupEnd, which keeps the
        // previous output.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                // The numeric key and source label only identify this group in traces and are used
                // only while tracing is on.
                ComposerKt.traceEventStart(55836489, changed, -1, "com.pelvavan.app.ui.camera.CameraVoiceSheet.<anonymous> (CameraVoiceSheet.kt:219)");
            }
            boolean z = !this.busy;
            PelvaVanApplication pelvaVanApplication = this.application;
            // Only these five values are keys: a change to timestamp or to which MutableState
            // objects are captured does not rebuild the remembered action, which keeps the values
            // it was built with.
            boolean invalid = composer.changedInstance(pelvaVanApplication) | composer.changed(this.onResult) | composer.changedInstance(this.audioController) | composer.changedInstance(this.shareSink) | composer.changed(this.onDone);
            Object rememberedValue = composer.rememberedValue();
            // getEmpty() is the marker for a slot with nothing remembered yet, as on the first
            // composition.
            if (invalid || rememberedValue == Composer.Companion_2.getEmpty()) {
                VoiceSheetButtonAction action = new VoiceSheetButtonAction(this.onResult, this.onDone, pelvaVanApplication, this.timestamp, this.firstState, this.audioController, this.shareSink, this.secondState, this.thirdState, this.fourthState, this.fifthState, this.sixthState, this.seventhState, this.eighthState, this.ninthState);
                composer.updateRememberedValue(action);
                rememberedValue = action;
            }
            // The remembered instance, not a fresh object per run, is the click handler, so
            // TextButton sees the same handler across recompositions while the keys hold.
            ButtonKt.TextButton((Function0) rememberedValue, null, z, null, null, null, null, null, null, VoiceStrings.buttonContent, composer, 805306368, 506);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return a.jc.af.a;
    }
}
