/*
 * Plays one buffer of 16-bit PCM speech through a static AudioTrack while holding transient audio
 * focus, and returns once the clip should be finished or playback is paused. The shared
 * AudioPlayer carries the paused flag and the live track, so other code can see the track and stop
 * the wait loop. Focus is requested before the track exists and is given up last in the finally
 * block.
 */
package app.audio

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import android.os.SystemClock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive

class AudioPlaybackJob(
    private val state: AudioPlayer,
    private val context: Context,
    private val config: AudioSamples
) {
    suspend fun run(scope: CoroutineScope) {
        currentCoroutineContext().ensureActive()
        state.paused.set(false)
        val manager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val attributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_ASSISTANCE_ACCESSIBILITY)
            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
            .build()
        val focusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
            .setAudioAttributes(attributes)
            .setOnAudioFocusChangeListener(FocusChangeListener(state, 0))
            .build()
        // A refused focus request throws here, before the try, so no track is built and the
        // finally block never runs.
        check(manager.requestAudioFocus(focusRequest) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
        var track: AudioTrack? = null
        try {
            currentCoroutineContext().ensureActive()
            val created = AudioTrack.Builder()
                .setAudioAttributes(attributes)
                .setAudioFormat(
                    AudioFormat.Builder()
                        .setSampleRate(config.sampleRate)
                        .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                        .setChannelMask(if (config.channels == 1) AudioFormat.CHANNEL_OUT_MONO else AudioFormat.CHANNEL_OUT_STEREO)
                        .build()
                )
                .setTransferMode(AudioTrack.MODE_STATIC)
                .setBufferSizeInBytes(config.samples.size)
                .build()
            // Assigned before the state check so that the finally block still releases a track
            // that failed to initialize.
            track = created
            check(created.state == AudioTrack.STATE_INITIALIZED)
            state.track = created
            // A static track must hold every byte before play(); a short write throws rather than
            // playing a partial clip.
            check(created.write(config.samples, 0, config.samples.size) == config.samples.size)
            currentCoroutineContext().ensureActive()
            // If paused was set during setup, this returns without playing, and the finally block
            // still releases the track and focus.
            if (state.paused.get()) {
                return
            }
            created.play()
            // Keep the static track allocated briefly after its known duration.
            val deadlineMillis = SystemClock.elapsedRealtime() +
                config.samples.size * 1_000L / (config.sampleRate * config.channels * 2) + 100L
            // Polls every 50 ms; cancellation ends delay() with an exception, which still reaches
            // the cleanup.
            while (!state.paused.get() && SystemClock.elapsedRealtime() < deadlineMillis) {
                delay(50)
            }
        } finally {
            try {
                // stop() can throw on a track in a bad state; ignoring that lets release, clearing
                // and focus abandonment still happen.
                track?.stop()
            } catch (_: Throwable) {
            }
            track?.release()
            state.track = null
            manager.abandonAudioFocusRequest(focusRequest)
        }
    }
}
