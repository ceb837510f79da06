/*
 * Fetches spoken audio for the text through the client and plays it, driving shared UI state:
 * busyFlag clears once audio arrives, speakingState is true only around the play call, and
 * errorState takes any failure; both flags end false whatever happens.
 */
package app.camera2

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner as h
import app.audio.AudioPlayer
import app.ui.camera2.isVoiceReady as isReadyToRecord
import app.ui.camera2.play
import app.ui.camera2.showVoiceError
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.data.AiClient
import java.util.concurrent.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

internal class CameraSpeakSession(
    private val repository: AiClient,
    private val text: String,
    private val durationMs: Long,
    private val player: AudioPlayer,
    private val context: Context,
    private val lifecycleOwner: h,
    private val app: PelvaVanApplication,
    private val busyFlag: MutableState<Boolean>,
    private val speakingState: MutableState<Boolean>,
    private val errorState: MutableState<String?>,
) {
    suspend fun speak() {
        try {
            val audio = repository.cameraSpeak(text, durationMs)
            // Throws if the coroutine was cancelled during the request, so late audio is never
            // played.
            currentCoroutineContext().ensureActive()
            // A false check returns without playing; the finally block still resets both flags.
            if (!isReadyToRecord(lifecycleOwner.lifecycle, app, durationMs)) return
            busyFlag.value = false
            speakingState.value = true
            player.play(context, audio)
        } catch (error: CancellationException) {
            // Rethrown so that cancellation is not reported through errorState.
            throw error
        } catch (error: Exception) {
            showVoiceError(errorState, error)
        } finally {
            busyFlag.value = false
            speakingState.value = false
        }
    }
}
