/*
 * Send action that hands the audio held in audioBytes to a TranscribeRecordTask and keeps what the
 * start call returns in jobState. It marks busy and clears the error before creating the task. The
 * task receives the AiClient, session ID, lifecycle owner, application, and the transcript, audio,
 * error and busy states.
 */
package app.camera2;

import androidx.compose.runtime.MutableState;

import a.ic.af;

import com.pelvavan.app.PelvaVanApplication;
import com.pelvavan.app.data.AiClient;

import kotlin.jvm.functions.Function0;

public final class VoiceSendAction implements Function0 {
    public final MutableState audioBytes;
    public final MutableState busy;
    public final MutableState errorMessage;
    public final androidx.lifecycle.h lifecycleOwner;
    public final PelvaVanApplication app;
    public final a.md.aa scope;
    public final MutableState transcriptState;
    public final MutableState jobState;
    public final long sessionId;
    public final AiClient session;

    /**
     * The argument order is scope, audioBytes, busy, errorMessage, session, sessionId, lifecycle
     * owner, app, transcriptState, jobState. Swapped MutableState arguments would still compile,
     * so callers must keep this order.
     */
    public VoiceSendAction(a.md.aa coroutineScope, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, AiClient aiClient, long j, androidx.lifecycle.h hVar, PelvaVanApplication pelvaVanApplication, MutableState mutableState4, MutableState mutableState5) {
        this.scope = coroutineScope;
        this.audioBytes = mutableState;
        this.busy = mutableState2;
        this.errorMessage = mutableState3;
        this.session = aiClient;
        this.sessionId = j;
        this.lifecycleOwner = hVar;
        this.app = pelvaVanApplication;
        this.transcriptState = mutableState4;
        this.jobState = mutableState5;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        byte[] bArr = (byte[]) this.audioBytes.getValue();
        af unit = af.a;
        // With no recorded bytes the action does nothing, leaving busy and the error untouched.
        if (bArr == null) {
            return unit;
        }
        MutableState mutableState = this.audioBytes;
        MutableState mutableState2 = this.busy;
        CameraVoiceSheetKt.setBoolState(mutableState2, true);
        MutableState mutableState3 = this.errorMessage;
        mutableState3.setValue(null);
        // The array read at the top is passed directly, so the task gets that snapshot even if
        // audioBytes changes afterwards.
        TranscribeRecordTask transcribeRecordTask = new TranscribeRecordTask(this.session, bArr, this.sessionId, this.lifecycleOwner, this.app, this.transcriptState, mutableState, mutableState3, mutableState2, null);
        MutableState jobState = this.jobState;
        // a.md.ad.z receives the scope and the task, and its return value replaces whatever
        // jobState held before.
        jobState.setValue(a.md.ad.z(this.scope, null, null, transcribeRecordTask, 3));
        return unit;
    }
}
