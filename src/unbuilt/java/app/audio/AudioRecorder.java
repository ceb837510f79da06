package app.audio;

import a.md.ad;
import a.md.an;

import app.camera2.TranscribeRecordTask;

import android.content.Context;
import android.media.AudioRecord;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AudioRecorder {
    public final AtomicBoolean recording = new AtomicBoolean(false);
    public final AtomicBoolean released = new AtomicBoolean(false);
    public volatile AudioRecord recorder;
    public final Object lock = new Object();

    /**
     * The result of ad.aj is returned as is, including a suspension marker.
     */
    public final Object startRecording(Context context, TranscribeRecordTask continuation) {
        a.td.f dispatchers = an.a_5;
        return ad.aj(a.td.e.a_5, new VoiceRecorder(context, this, null), continuation);
    }
}
