/*
 * Tears down a speech session when the owning disposable effect leaves composition. It first
 * clears the three shared atomic references. Then, under the speech client's lock, it detaches the
 * client's listener and clears its request fields. It passes every element of audioPlayer's
 * collection to the provider held in mediaRecorder and closes the session handle. Last, it sets
 * the recording and uploading flags to false so the UI shows an idle state.
 */
package app.ui.camera2;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.MutableState;

import java.util.Arrays;
import java.util.Collection;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class SpeechSessionDisposer implements DisposableEffectResult {
    public final AtomicBoolean sessionActive;
    public final AtomicReference pendingCallbacks;
    public final AtomicReference activeCallback;
    public final AtomicReference activeTaskHandler;
    public final a.aj.as speechApiClient;
    public final a.zc.aj mediaRecorder;
    public final a.zc.aj audioPlayer;
    public final a.zc.aj webSocketClient;
    public final MutableState isRecording;
    public final MutableState isUploading;

    public SpeechSessionDisposer(AtomicBoolean sessionActive, AtomicReference pendingCallbacks, AtomicReference activeCallback, AtomicReference activeTaskHandler, a.aj.as speechApiClient, a.zc.aj mediaRecorder, a.zc.aj audioPlayer, a.zc.aj webSocketClient, MutableState isRecording, MutableState isUploading) {
        this.sessionActive = sessionActive;
        this.pendingCallbacks = pendingCallbacks;
        this.activeCallback = activeCallback;
        this.activeTaskHandler = activeTaskHandler;
        this.speechApiClient = speechApiClient;
        this.mediaRecorder = mediaRecorder;
        this.audioPlayer = audioPlayer;
        this.webSocketClient = webSocketClient;
        this.isRecording = isRecording;
        this.isUploading = isUploading;
    }

    @Override
    public void dispose() {
        sessionActive.set(false);
        // Clearing these shared references lets any other holder of the same atomics see that no
        // callback or task handler is active.
        pendingCallbacks.set(null);
        activeCallback.set(null);
        activeTaskHandler.set(null);
        a.aj.as client = speechApiClient;
        // All client fields are read and changed while holding client.s, so this teardown cannot
        // interleave with other code that locks the same object.
        synchronized (client.s) {
            a.aj.au listener = client.t;
            if (listener != null) {
                listener.i(null, null);
            }
            // e_3 is set to 2 and u() is called only when v is set. Both u and v are then cleared
            // on every path, so a second dispose skips this block.
            if (client.v != null) {
                client.e_3 = 2;
                client.u();
            }
            client.u = null;
            client.v = null;
        }
        a.bf.i provider = (a.bf.i) mediaRecorder.a;
        if (provider != null) {
            // Passing a zero-length array to toArray gets back an array of the right size.
            // Arrays.copyOf then passes a separate copy as the varargs argument to d.
            a.aj.r0[] activeChunks = (a.aj.r0[]) ((Collection) audioPlayer.a).toArray(new a.aj.r0[0]);
            provider.d(Arrays.copyOf(activeChunks, activeChunks.length));
        }
        SessionHandle handle = (SessionHandle) webSocketClient.a;
        if (handle != null) {
            handle.close();
        }
        // The holder is cleared even when it held no handle, so a later dispose finds null and
        // does not close the same handle again.
        webSocketClient.a = null;
        Boolean bool = Boolean.FALSE;
        isRecording.setValue(bool);
        isUploading.setValue(bool);
    }
}
