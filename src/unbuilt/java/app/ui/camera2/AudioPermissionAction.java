/*
 * Acts as a Function0 callback for a voice recording control, with two behaviours chosen by the
 * constructor and stored in variant. Variant 0 starts recording and returns whether it started.
 * Variant 1 toggles, finishing a running recording or starting a new one, and returns a.jc.af.a.
 * Before starting, either variant may instead set a flag state and pass RECORD_AUDIO to
 * permissionLauncher, and then starts nothing in that call. The real recording work is done by
 * CameraVoiceSheetKt, which receives the shared Compose states.
 */
package app.ui.camera2;

import app.camera.s9;

import android.content.Context;

import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;

import com.pelvavan.app.PelvaVanApplication;

import kotlin.jvm.functions.Function0;

public final class AudioPermissionAction implements Function0 {
    /**
     * Set to 0 by the first constructor and 1 by the second. invoke treats every value other than
     * 0 as the toggle variant.
     */
    public final byte variant;
    public final Context context;
    public final a.f.n permissionLauncher;
    public final MutableState recordingState;
    public final a.fc.e recorder;
    public final MutableState sessionState;
    public final MutableState transcriptState;
    public final MutableState resultState;
    public final MutableLongState startTimeState;
    public final MutableState statusState;
    public final MutableState voiceInputState;
    public final androidx.lifecycle.h lifecycle;
    public final a.nd.ab scope;
    public final PelvaVanApplication application;
    /**
     * Passed unchanged to startVoiceRecording; this class never reads it.
     */
    public final long recordingLimit;
    public final MutableState planState;
    public final MutableState permissionRequestState;

    /**
     * Constructor for variant 0. Both constructors take the same types in different orders, so the
     * argument order decides which variant is built.
     */
    public AudioPermissionAction(Context context, a.f.n permissionLauncher, MutableState recordingState,
            androidx.lifecycle.h lifecycle, a.fc.e recorder, a.nd.ab scope, PelvaVanApplication application,
            long recordingLimit, MutableState sessionState, MutableState transcriptState, MutableState resultState,
            MutableState statusState, MutableState voiceInputState, MutableState planState,
            MutableLongState startTimeState, MutableState permissionRequestState) {
        variant = 0;
        this.context = context;
        this.permissionLauncher = permissionLauncher;
        this.recordingState = recordingState;
        this.lifecycle = lifecycle;
        this.recorder = recorder;
        this.scope = scope;
        this.application = application;
        this.recordingLimit = recordingLimit;
        this.sessionState = sessionState;
        this.transcriptState = transcriptState;
        this.resultState = resultState;
        this.statusState = statusState;
        this.voiceInputState = voiceInputState;
        this.planState = planState;
        this.startTimeState = startTimeState;
        this.permissionRequestState = permissionRequestState;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0: {
                // Starts recording, asking for the microphone permission first when needed
                boolean needsAudio = (Boolean) recordingState.getValue();
                boolean started;
                // The permission is requested only when the flag is true and s9.a returns nonzero
                // for RECORD_AUDIO. With the flag false, recording starts without any check.
                if (needsAudio && s9.a(context, "android.permission.RECORD_AUDIO") != 0) {
                    // resultState is set true before the launcher is called, and false is returned
                    // because nothing started.
                    resultState.setValue(Boolean.TRUE);
                    permissionLauncher.a("android.permission.RECORD_AUDIO");
                    started = false;
                } else {
                    // The result of startVoiceRecording is returned as it is.
                    started = CameraVoiceSheetKt.startVoiceRecording(lifecycle, context, recorder, scope, application,
                            recordingLimit, sessionState, recordingState, transcriptState, resultState, statusState,
                            voiceInputState, planState, startTimeState, permissionRequestState);
                }
                return started;
            }
            default: {
                // Toggles recording: finishes a running one or starts a new one
                boolean recording = (Boolean) recordingState.getValue();
                // A running recording is finished, with false as the last argument, and no
                // permission check is made for that.
                if (recording) {
                    CameraVoiceSheetKt.finishRecording(recorder, recordingState, sessionState, transcriptState,
                            resultState, startTimeState, statusState, false);
                } else {
                    boolean needsAudio = (Boolean) voiceInputState.getValue();
                    if (needsAudio && s9.a(context, "android.permission.RECORD_AUDIO") != 0) {
                        // Unlike variant 0, this path sets permissionRequestState rather than
                        // resultState before requesting.
                        permissionRequestState.setValue(Boolean.TRUE);
                        permissionLauncher.a("android.permission.RECORD_AUDIO");
                    } else {
                        // The states are passed in a different order than in variant 0's call, and
                        // the boolean result is ignored. Check the callee's parameter list before
                        // reordering either call.
                        CameraVoiceSheetKt.startVoiceRecording(lifecycle, context, recorder, scope, application,
                                recordingLimit, transcriptState, voiceInputState, planState, permissionRequestState,
                                statusState, sessionState, resultState, startTimeState, recordingState);
                    }
                }
                return a.jc.af.a;
            }
        }
    }

    /**
     * Constructor for variant 1, taking the same fields as the first constructor in a different
     * order.
     */
    public AudioPermissionAction(Context context, a.f.n permissionLauncher, MutableState recordingState,
            a.fc.e recorder, MutableState sessionState, MutableState transcriptState, MutableState resultState,
            MutableLongState startTimeState, MutableState statusState, MutableState voiceInputState,
            androidx.lifecycle.h lifecycle, a.nd.ab scope, PelvaVanApplication application, long recordingLimit,
            MutableState planState, MutableState permissionRequestState) {
        variant = 1;
        this.context = context;
        this.permissionLauncher = permissionLauncher;
        this.recordingState = recordingState;
        this.recorder = recorder;
        this.sessionState = sessionState;
        this.transcriptState = transcriptState;
        this.resultState = resultState;
        this.startTimeState = startTimeState;
        this.statusState = statusState;
        this.voiceInputState = voiceInputState;
        this.lifecycle = lifecycle;
        this.scope = scope;
        this.application = application;
        this.recordingLimit = recordingLimit;
        this.planState = planState;
        this.permissionRequestState = permissionRequestState;
    }
}
