/*
 * Runs voice recording off the main thread: startRecording hands withContext a lambda that builds
 * a VoiceRecorder from the context and this object, then records on the IO dispatcher.
 */
package app.audio;

import android.content.Context;
import android.media.AudioRecord;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

public final class AudioRecorder {
    public final AtomicBoolean stopRequested = new AtomicBoolean(false);
    public final AtomicBoolean released = new AtomicBoolean(false);
    public volatile AudioRecord audioRecord;
    public final Object lock = new Object();

    /**
     * The result of withContext is returned as is, including a suspension marker.
     */
    public final Object startRecording(Context context, Continuation continuation) {
        // Each call builds a fresh VoiceRecorder, while the flags, record handle and lock stay on
        // this object.
        return BuildersKt.withContext(Dispatchers.getIO(), (scope, recording) -> new VoiceRecorder(context, this).record(recording), continuation);
    }
}
