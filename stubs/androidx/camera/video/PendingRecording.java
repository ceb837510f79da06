/*
 * Stand-in for CameraX's PendingRecording (androidx.camera.video, not served here): a recording
 * prepared on a Recorder, started with an event listener.
 */
package androidx.camera.video;

import android.content.Context;

import androidx.core.util.Consumer;

import java.util.concurrent.Executor;

public final class PendingRecording {
    private final Recorder recorder;
    private final Context context;
    private final FileOutputOptions options;
    private boolean audioEnabled;

    PendingRecording(Recorder recorder, Context context, FileOutputOptions options) {
        this.recorder = recorder;
        this.context = context;
        this.options = options;
    }

    public PendingRecording withAudioEnabled() {
        audioEnabled = true;
        return this;
    }

    public Recording start(Executor listenerExecutor, Consumer<VideoRecordEvent> listener) {
        return recorder.start(context, options.getFile(), audioEnabled, listenerExecutor, listener);
    }
}
