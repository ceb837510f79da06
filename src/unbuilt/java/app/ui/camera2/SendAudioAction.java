/*
 * Send action for recorded audio. When bytes are present, it marks the sheet as sending, clears
 * the previous result and passes SendAudioLambda to a.nd.ae.z with the captured scope, keeping the
 * returned handle in sendJob. The lambda receives the repository, bytes, user id, lifecycle,
 * application and the error, audio, result and sending states, so it is the part that reports
 * back.
 */
package app.ui.camera2;

import androidx.compose.runtime.MutableState;

import com.pelvavan.app.PelvaVanApplication;
import com.pelvavan.app.data.AudioRepository;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SendAudioAction implements Function0 {
    public final a.nd.ab $scope;
    public final MutableState audioBytes$delegate;
    public final MutableState isSending$delegate;
    public final MutableState sendResult$delegate;
    public final AudioRepository $repository;
    public final long $userId;
    public final androidx.lifecycle.h $lifecycle;
    public final PelvaVanApplication $app;
    public final MutableState sendError$delegate;
    public final MutableState sendJob$delegate;

    public SendAudioAction(a.nd.ab coroutineScope, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, AudioRepository audioRepository, long userId, androidx.lifecycle.h lifecycle, PelvaVanApplication pelvaVanApplication, MutableState mutableState4, MutableState mutableState5) {
        $scope = coroutineScope;
        audioBytes$delegate = mutableState;
        isSending$delegate = mutableState2;
        sendResult$delegate = mutableState3;
        $repository = audioRepository;
        $userId = userId;
        $lifecycle = lifecycle;
        $app = pelvaVanApplication;
        sendError$delegate = mutableState4;
        sendJob$delegate = mutableState5;
    }

    @Override
    public Object invoke() {
        MutableState mutableState = audioBytes$delegate;
        byte[] value = (byte[]) mutableState.getValue();
        Unit unit = Unit.INSTANCE;
        // With no recorded bytes there is nothing to send, and every state is left untouched.
        if (value == null) {
            return unit;
        }
        // The sending flag is set and the old result cleared before the call, so the UI shows the
        // new attempt from the start.
        CameraVoiceSheetKt.setEnabledState(isSending$delegate, true);
        sendResult$delegate.setValue(null);
        a.nd.ab coroutineScope = $scope;
        AudioRepository audioRepository = $repository;
        long userId = $userId;
        androidx.lifecycle.h lifecycle = $lifecycle;
        PelvaVanApplication pelvaVanApplication = $app;
        MutableState mutableState2 = sendError$delegate;
        MutableState mutableState3 = isSending$delegate;
        // The byte array is read once here. The lambda gets that array plus the audioBytes state
        // itself, and null as its last argument.
        SendAudioLambda sendAudioLambda = new SendAudioLambda(audioRepository, value, userId, lifecycle, pelvaVanApplication, mutableState2, mutableState, sendResult$delegate, mutableState3, null);
        a.nd.f0 launch = a.nd.ae.z(coroutineScope, null, null, sendAudioLambda, 3);
        // Storing the handle replaces any earlier one held in sendJob.
        sendJob$delegate.setValue(launch);
        return unit;
    }
}
