/*
 * Stand-in for CameraX's Recorder (androidx.camera.video, not served here). A recording writes a
 * real MP4 file: the frames the stand-in camera hands the bound VideoCapture (about ten a second)
 * are encoded to H.264 with jcodec (a served pure-Java codec) at the rate they come in, and with
 * audio enabled the microphone (android.media.AudioRecord) is read alongside into a 16-bit PCM
 * track. Status events report the recorded time; stopping or closing the recording finishes the
 * file and sends Finalize, with ERROR_NO_VALID_DATA when no frame came.
 */
package androidx.camera.video;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.core.util.Consumer;

import java.io.File;
import java.util.concurrent.Executor;

public final class Recorder implements VideoOutput {
    private volatile Recording active;

    private Recorder() {
    }

    public static final class Builder {
        public Recorder build() {
            return new Recorder();
        }
    }

    public PendingRecording prepareRecording(Context context, FileOutputOptions options) {
        return new PendingRecording(this, context, options);
    }

    synchronized Recording start(Context context, File file, boolean audio, Executor executor, Consumer<VideoRecordEvent> listener) {
        if (active != null) throw new IllegalStateException("A recording is already in progress");
        active = new Recording(this, file, audio, executor, listener);
        return active;
    }

    synchronized void finished(Recording recording) {
        if (active == recording) active = null;
    }

    @Override
    public boolean wantsFrames() {
        return active != null;
    }

    @Override
    public void onFrame(Bitmap frame) {
        Recording recording = active;
        if (recording != null) recording.offer(frame);
    }
}
