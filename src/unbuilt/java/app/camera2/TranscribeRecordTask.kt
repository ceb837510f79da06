/*
 * Runs the two suspending voice steps against shared Compose state: record keeps the captured
 * audio in audioData or discards it, depending on the flag in the first state, and transcribe
 * sends audio to the client and stores the text in that same state. Each step checks cancellation
 * and a readiness check before writing, reports failures through statusText and clears busyFlag in
 * finally.
 */
package app.camera2

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.lifecycle.h
import app.audio.AudioRecorder
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.data.AiClient
import java.util.concurrent.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

internal class TranscribeRecordTask(
    private val lifecycleOwner: h,
    private val app: PelvaVanApplication,
    private val timeoutMs: Long,
    private val transcript: MutableState<Any?>,
    private val audioData: MutableState<ByteArray?>,
    private val statusText: MutableState<String?>,
    private val busyFlag: MutableState<Boolean>,
) {
    suspend fun transcribe(
        client: AiClient,
        audio: ByteArray,
    ) {
        try {
            val result = client.cameraTranscribe(audio, timeoutMs)
            // Cancellation during the request ends the step here, before any state changes.
            currentCoroutineContext().ensureActive()
            if (!isReadyToRecord(lifecycleOwner, app, timeoutMs)) return
            transcript.value = result
            // The recording is dropped once it has been transcribed.
            audioData.value = null
            statusText.value = "已转为文字。请先检查，再选择是否发送拍摄建议。"
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            showVoiceError(statusText, error)
        } finally {
            setBoolState(busyFlag, false)
        }
    }

    // When recording, the first state holds the "cancelled" flag instead of a transcript.
    suspend fun record(
        recorder: AudioRecorder,
        context: Context,
    ) {
        try {
            val recording = recorder.startRecording(context)
            currentCoroutineContext().ensureActive()
            if (!isReadyToRecord(lifecycleOwner, app, timeoutMs)) return
            // The state must hold a Boolean here; anything else makes the cast throw, and the
            // Exception branch then reports it through statusText.
            if (transcript.value as Boolean) {
                audioData.value = null
                statusText.value = "已取消录音，没有上传。"
            } else {
                audioData.value = recording
                statusText.value = "录音已停止。可发送转文字，或直接丢弃。"
            }
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            showVoiceError(statusText, error)
        } finally {
            busyFlag.value = false
            // Resetting the flag means the next recording is not treated as cancelled, including
            // after an early return.
            @Suppress("UNCHECKED_CAST")
            setBoolFlag(transcript as MutableState<Boolean>, false)
        }
    }
}
