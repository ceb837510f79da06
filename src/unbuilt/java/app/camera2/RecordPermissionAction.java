/*
 * Confirm action that closes the dialog held in showDialog and checks through
 * CameraVoiceSheetKt.isReadyToRecord that the session can still record. It then either reports a
 * ready status or asks the permission launcher for RECORD_AUDIO. Its status texts are fixed
 * strings written into statusMessage.
 */
package app.camera2;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import app.util.ha;
import a.ic.af;

import com.pelvavan.app.PelvaVanApplication;

import kotlin.jvm.functions.Function0;

public final class RecordPermissionAction implements Function0 {
    public final Context context;
    public final a.f.p permissionLauncher;
    public final androidx.lifecycle.h lifecycleOwner;
    public final PelvaVanApplication app;
    public final long sessionId;
    public final MutableState statusMessage;
    public final MutableState permissionGranted;
    public final MutableState isListening;
    public final MutableState showDialog;

    /**
     * The state arguments arrive in the order showDialog, statusMessage, permissionGranted,
     * isListening, which differs from the field order. Callers must follow the constructor order.
     */
    public RecordPermissionAction(long j, a.f.p permissionLauncher, Context context, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, androidx.lifecycle.h hVar, PelvaVanApplication pelvaVanApplication) {
        this.context = context;
        this.permissionLauncher = permissionLauncher;
        this.lifecycleOwner = hVar;
        this.app = pelvaVanApplication;
        this.sessionId = j;
        this.statusMessage = mutableState2;
        this.permissionGranted = mutableState3;
        this.isListening = mutableState4;
        this.showDialog = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The dialog is hidden before any check, so it closes even when the action stops early.
        this.showDialog.setValue(Boolean.FALSE);
        boolean isReadyToRecord = CameraVoiceSheetKt.isReadyToRecord(this.lifecycleOwner, this.app, this.sessionId);
        MutableState mutableState = this.statusMessage;
        af unit = af.a;
        // When isReadyToRecord is false, a fixed status text is set and no other state changes.
        if (!isReadyToRecord) {
            mutableState.setValue("\u767b\u5f55\u72b6\u6001\u5df2\u6539\u53d8\uff0c\u8bf7\u91cd\u65b0\u6253\u5f00\u8bed\u97f3\u52a9\u624b\u3002");
            return unit;
        }
        // permissionGranted is set before the runtime permission is examined, so it is true on
        // both remaining paths.
        this.permissionGranted.setValue(Boolean.TRUE);
        // When ha.a returns 0 for RECORD_AUDIO, only the status text changes. Any other result
        // sets isListening and passes the permission to permissionLauncher.a.
        if (ha.a(this.context, "android.permission.RECORD_AUDIO") == 0) {
            mutableState.setValue("\u9ea6\u514b\u98ce\u5df2\u5c31\u7eea\uff0c\u8bf7\u6309\u4f4f\u8bf4\u8bdd\u3002");
            return unit;
        }
        this.isListening.setValue(Boolean.TRUE);
        this.permissionLauncher.a("android.permission.RECORD_AUDIO");
        return unit;
    }
}
