package app.audio;

import android.content.Context;
import android.media.AudioTrack;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

public final class AudioPlayer {
    public final AtomicBoolean paused = new AtomicBoolean(false);
    public volatile AudioTrack track;

    /**
     * Runs AudioPlaybackJob with withContext on the IO dispatcher. COROUTINE_SUSPENDED is passed
     * back so the caller
     * suspends; any other result becomes Unit.
     */
    public final Object startPlayback(Context context, AudioSamples audio, Continuation callback) {
        AudioPlaybackJob audioPlaybackJob = new AudioPlaybackJob(this, context, audio);
        Object withContext = BuildersKt.withContext(Dispatchers.getIO(), (scope, playing) -> audioPlaybackJob.run(scope, playing), callback);
        if (withContext == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return withContext;
        }
        return Unit.INSTANCE;
    }
}
