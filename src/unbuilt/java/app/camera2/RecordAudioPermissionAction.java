/*
 * Click action that starts voice recording once the record-audio permission allows it, in one of
 * two modes picked by constructor. Variant 0 returns the result of
 * CameraVoiceSheetKt.tryStartRecording, or, when firstState demands a check and the permission is
 * not held, sets fourthState, launches the permission prompt and returns false. Variant 1 toggles:
 * while firstState is true it stops recording, otherwise it applies the same permission gate with
 * sixthState and eighthState and returns Unit. A field name plays different roles per variant,
 * since the states reach the helpers in different orders.
 */
package app.camera2;

import android.content.Context;

import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;

import app.async.CoroutineScope;
import app.audio.AudioRecorder;
import app.core.Unit;
import app.permission.PermissionCompat;
import app.ui.PermissionLauncher;

import com.pelvavan.app.PelvaVanApplication;

import kotlin.jvm.functions.Function0;

public final class RecordAudioPermissionAction implements Function0 {
    /**
     * Fixed by the constructor used: 0 by the one with lifecycle fourth, 1 by the one with
     * audioRecorder fourth.
     */
    public final byte variant;
    public final Context context;
    public final PermissionLauncher permissionLauncher;
    public final MutableState firstState;
    public final AudioRecorder audioRecorder;
    public final MutableState secondState;
    public final MutableState thirdState;
    public final MutableState fourthState;
    public final MutableLongState longState;
    public final MutableState fifthState;
    public final MutableState sixthState;
    public final androidx.lifecycle.h lifecycle;
    public final CoroutineScope scope;
    public final PelvaVanApplication application;
    public final long token;
    public final MutableState seventhState;
    public final MutableState eighthState;

    public RecordAudioPermissionAction(Context context, PermissionLauncher permissionLauncher, MutableState firstState, androidx.lifecycle.h lifecycle, AudioRecorder audioRecorder, CoroutineScope scope, PelvaVanApplication application, long token, MutableState secondState, MutableState thirdState, MutableState fourthState, MutableState fifthState, MutableState sixthState, MutableState seventhState, MutableLongState longState, MutableState eighthState) {
        this.variant = 0;
        this.context = context;
        this.permissionLauncher = permissionLauncher;
        this.firstState = firstState;
        this.lifecycle = lifecycle;
        this.audioRecorder = audioRecorder;
        this.scope = scope;
        this.application = application;
        this.token = token;
        this.secondState = secondState;
        this.thirdState = thirdState;
        this.fourthState = fourthState;
        this.fifthState = fifthState;
        this.sixthState = sixthState;
        this.seventhState = seventhState;
        this.longState = longState;
        this.eighthState = eighthState;
    }

    /**
     * Same field types as the other constructor in a different parameter order, which is what
     * tells the two overloads apart.
     */
    public RecordAudioPermissionAction(Context context, PermissionLauncher permissionLauncher, MutableState firstState, AudioRecorder audioRecorder, MutableState secondState, MutableState thirdState, MutableState fourthState, MutableLongState longState, MutableState fifthState, MutableState sixthState, androidx.lifecycle.h lifecycle, CoroutineScope scope, PelvaVanApplication application, long token, MutableState seventhState, MutableState eighthState) {
        this.variant = (byte) 1;
        this.context = context;
        this.permissionLauncher = permissionLauncher;
        this.firstState = firstState;
        this.audioRecorder = audioRecorder;
        this.secondState = secondState;
        this.thirdState = thirdState;
        this.fourthState = fourthState;
        this.longState = longState;
        this.fifthState = fifthState;
        this.sixthState = sixthState;
        this.lifecycle = lifecycle;
        this.scope = scope;
        this.application = application;
        this.token = token;
        this.seventhState = seventhState;
        this.eighthState = eighthState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            case 0: {
                MutableState firstState = this.firstState;
                boolean booleanValue = ((Boolean) firstState.getValue()).booleanValue();
                Context context = this.context;
                MutableState fourthState = this.fourthState;
                // 0 is PackageManager.PERMISSION_GRANTED, so recording is attempted when
                // firstState is false or the permission is already held; only a true firstState
                // with no grant leads to the prompt.
                if (!booleanValue || PermissionCompat.checkSelfPermission(context, "android.permission.RECORD_AUDIO") == 0) {
                    // Whatever tryStartRecording returns is passed back, so this variant's result
                    // is not always Unit.
                    return CameraVoiceSheetKt.tryStartRecording(this.lifecycle, context, this.audioRecorder, this.scope, this.application, this.token, this.secondState, firstState, this.thirdState, fourthState, this.fifthState, this.sixthState, this.seventhState, this.longState, this.eighthState);
                }
                // The pending flag is set before launching so whatever handles the prompt's result
                // can tell a request is outstanding.
                fourthState.setValue(Boolean.TRUE);
                this.permissionLauncher.launch("android.permission.RECORD_AUDIO");
                // false reports that recording did not start on this click.
                return Boolean.FALSE;
            }
            default: {
                MutableState firstState = this.firstState;
                boolean booleanValue = ((Boolean) firstState.getValue()).booleanValue();
                AudioRecorder audioRecorder = this.audioRecorder;
                MutableState secondState = this.secondState;
                MutableState thirdState = this.thirdState;
                MutableState fourthState = this.fourthState;
                MutableLongState longState = this.longState;
                MutableState fifthState = this.fifthState;
                if (booleanValue) {
                    // A true firstState turns this click into a stop, with the final argument
                    // false; the permission is not consulted.
                    CameraVoiceSheetKt.stopVoiceRecording(audioRecorder, firstState, secondState, thirdState, fourthState, longState, fifthState, false);
                    return unit;
                }
                MutableState sixthState = this.sixthState;
                boolean sixthValue = ((Boolean) sixthState.getValue()).booleanValue();
                Context context = this.context;
                MutableState eighthState = this.eighthState;
                if (!sixthValue || PermissionCompat.checkSelfPermission(context, "android.permission.RECORD_AUDIO") == 0) {
                    // The states are passed in a different order than in variant 0, for example
                    // thirdState first and firstState last, and the helper's result is dropped, so
                    // this variant always returns Unit.
                    CameraVoiceSheetKt.tryStartRecording(this.lifecycle, context, audioRecorder, this.scope, this.application, this.token, thirdState, sixthState, this.seventhState, eighthState, fifthState, secondState, fourthState, longState, firstState);
                    return unit;
                }
                // eighthState is this variant's pending flag, the counterpart of fourthState in
                // variant 0.
                eighthState.setValue(Boolean.TRUE);
                this.permissionLauncher.launch("android.permission.RECORD_AUDIO");
                return unit;
            }
        }
    }
}
