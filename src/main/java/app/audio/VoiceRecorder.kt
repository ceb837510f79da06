/*
 * Records up to 20 seconds of 16 kHz mono 16-bit voice audio into memory and returns it after
 * PcmConverter processes it. The shared AudioRecorder holds the active AudioRecord, a lock, and
 * stop and release flags, which other code can set to end or discard a recording. It starts only
 * when no other recording is registered, and it always stops, releases and unregisters its own
 * recorder.
 */
package app.audio

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.SystemClock
import androidx.core.content.ContextCompat
import app.media.PcmConverter
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import java.io.ByteArrayOutputStream
import java.util.concurrent.CancellationException

class VoiceRecorder(
    private val context: Context,
    private val recorder: AudioRecorder
) {
    suspend fun record(): ByteArray {
        currentCoroutineContext().ensureActive()
        check(
            ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) ==
                PackageManager.PERMISSION_GRANTED
        )
        // Allows only one active recording per AudioRecorder.
        check(recorder.audioRecord == null)
        val minimum = AudioRecord.getMinBufferSize(
            16000,
            AudioFormat.CHANNEL_IN_MONO,
            AudioFormat.ENCODING_PCM_16BIT
        )
        // getMinBufferSize returns negative error codes for unsupported parameters.
        check(minimum > 0)
        val record = AudioRecord(
            MediaRecorder.AudioSource.VOICE_RECOGNITION,
            16000,
            AudioFormat.CHANNEL_IN_MONO,
            AudioFormat.ENCODING_PCM_16BIT,
            maxOf(minimum, 4096)
        )
        // Registered before the try; the finally block clears it only if it still refers to this
        // instance.
        recorder.audioRecord = record
        try {
            check(record.state == AudioRecord.STATE_INITIALIZED)
            // 16000 samples/s × 2 bytes × 20 s = 640000 bytes, the same limit as the 20000 ms
            // deadline.
            val output = ByteArrayOutputStream(640000)
            val chunk = ByteArray(4096)
            val deadline = SystemClock.elapsedRealtime() + 20000L
            currentCoroutineContext().ensureActive()
            // Checking the flags and starting under the lock means a stop or release made under
            // the same lock cannot land between the check and the start.
            synchronized(recorder.lock) {
                if (recorder.released.get() || recorder.stopRequested.get()) {
                    // On the JVM this is the coroutine cancellation type, so callers see a
                    // cancelled recording, not a failure.
                    throw CancellationException("Voice recording discarded")
                }
                record.startRecording()
            }
            check(record.recordingState == AudioRecord.RECORDSTATE_RECORDING)
            while (!recorder.stopRequested.get() &&
                output.size() < 640000 &&
                SystemClock.elapsedRealtime() < deadline
            ) {
                currentCoroutineContext().ensureActive()
                // Non-blocking read; an empty read waits briefly before polling again.
                val read = record.read(
                    chunk,
                    0,
                    minOf(chunk.size, 640000 - output.size()),
                    AudioRecord.READ_NON_BLOCKING
                )
                if (read == 0) {
                    delay(10)
                    continue
                }
                // Negative results are error codes, treated as a normal end only when a stop was
                // already requested.
                if (read < 0) {
                    if (!recorder.stopRequested.get()) {
                        throw IllegalStateException("Recording unavailable")
                    }
                    break
                }
                // 16-bit samples take two bytes, so an odd count would split a sample.
                check(read % 2 == 0)
                output.write(chunk, 0, read)
            }
            currentCoroutineContext().ensureActive()
            // A release discards the recording even when audio was captured; a plain stop returns
            // it.
            if (recorder.released.get()) throw CancellationException("Voice recording discarded")
            val pcm = output.toByteArray()
            return PcmConverter.convert(pcm)
        } finally {
            try { record.stop() } catch (_: Throwable) {}
            record.release()
            if (recorder.audioRecord === record) recorder.audioRecord = null
        }
    }
}
