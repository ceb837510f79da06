package app.audio;

import a.ic.af;
import a.md.ad;
import a.md.an;

import app.camera2.CameraSpeakSession;

import android.content.Context;
import android.media.AudioTrack;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AudioPlayer {
    public final AtomicBoolean paused = new AtomicBoolean(false);
    public volatile AudioTrack track;

    /**
     * Runs AudioPlaybackJob through ad.aj. COROUTINE_SUSPENDED is passed back so the caller
     * suspends; any other result becomes af.a.
     */
    public final Object startPlayback(Context context, AudioSamples audio, CameraSpeakSession callback) {
        a.td.f dispatchers = an.a_5;
        AudioPlaybackJob audioPlaybackJob = new AudioPlaybackJob(this, context, audio, null);
        Object withContext = ad.aj(a.td.e.a_5, audioPlaybackJob, callback);
        if (withContext == a.nc.a_2.COROUTINE_SUSPENDED) {
            return withContext;
        }
        return af.a;
    }
}
