/*
 * Serves as a confirm action for the voice sheet, and it first checks whether the session captured
 * at nowMillis is still valid for the app. If the session is valid, it delivers the cleaned-up
 * name text through onResult, resets the voice session, and then calls onDone. If not, it only
 * resets the session and writes a fixed error message into errorText. onResult and onDone are
 * never called on that path.
 */
package app.camera2;

import androidx.compose.runtime.MutableState;

import com.pelvavan.app.PelvaVanApplication;

import app.audio.AudioPlayer;
import app.audio.AudioRecorder;

import kotlin.jvm.functions.Function0;

public final class VoiceLoginCheckAction implements Function0 {
    public final a.xc.b $onResult;
    public final Function0 $onDone;
    public final PelvaVanApplication $app;
    /**
     * This is the timestamp passed to CameraVoiceSheetKt.isSessionValid. It is fixed at
     * construction, so every invoke checks against the same moment.
     */
    public final long $nowMillis;
    /**
     * This holds the source text for the result and is read as a String. resetVoiceSession does
     * not receive it.
     */
    public final MutableState $name$delegate;
    public final AudioRecorder $recorder;
    public final AudioPlayer $player;
    public final MutableState $transcript$delegate;
    public final MutableState $samples$delegate;
    public final MutableState $recording$delegate;
    public final MutableState $playing$delegate;
    public final MutableState $submitting$delegate;
    public final MutableState $recordingSeconds$delegate;
    public final MutableState $recordingOutputFile$delegate;
    public final MutableState $errorText$delegate;

    public VoiceLoginCheckAction(a.xc.b onResult, Function0 function0, PelvaVanApplication pelvaVanApplication, long j, MutableState mutableState, AudioRecorder audioRecorder, AudioPlayer audioPlayer, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6, MutableState mutableState7, MutableState mutableState8, MutableState mutableState9) {
        this.$onResult = onResult;
        this.$onDone = function0;
        this.$app = pelvaVanApplication;
        this.$nowMillis = j;
        this.$name$delegate = mutableState;
        this.$recorder = audioRecorder;
        this.$player = audioPlayer;
        this.$transcript$delegate = mutableState2;
        this.$samples$delegate = mutableState3;
        this.$recording$delegate = mutableState4;
        this.$playing$delegate = mutableState5;
        this.$submitting$delegate = mutableState6;
        this.$recordingSeconds$delegate = mutableState7;
        this.$recordingOutputFile$delegate = mutableState8;
        this.$errorText$delegate = mutableState9;
    }

    @Override
    public final Object invoke() {
        // Both branches call resetVoiceSession with the same recorder, player and seven state
        // holders, so the reset happens whichever way the check goes.
        if (CameraVoiceSheetKt.isSessionValid(this.$app, this.$nowMillis)) {
            // Trimmed text, limited to 240 characters.
            String obj = a.id.n.at(240, a.id.n.av((String) this.$name$delegate.getValue()).toString());
            // The value is passed to onResult before resetVoiceSession runs, and onDone is called
            // last.
            this.$onResult.invoke(obj);
            CameraVoiceSheetKt.resetVoiceSession(this.$recorder, this.$player, this.$transcript$delegate, this.$samples$delegate, this.$recording$delegate, this.$playing$delegate, this.$submitting$delegate, this.$recordingSeconds$delegate, this.$recordingOutputFile$delegate);
            this.$onDone.invoke();
        } else {
            CameraVoiceSheetKt.resetVoiceSession(this.$recorder, this.$player, this.$transcript$delegate, this.$samples$delegate, this.$recording$delegate, this.$playing$delegate, this.$submitting$delegate, this.$recordingSeconds$delegate, this.$recordingOutputFile$delegate);
            // Only the error text is set here. The name state is left as it was.
            this.$errorText$delegate.setValue("登录状态已改变，请重新打开语音助手。");
        }
        return a.ic.af.a;
    }
}
