/*
 * Builds a voice-assistant dialog for the camera screen. The user gives consent, then holds a
 * button to record speech. The speech is turned into a transcript that the user can send back
 * through onDismiss. All state lives in the sheet's remembered holders and is passed into
 * top-level helpers that mutate it. startRecording launches the record-and-transcribe job.
 * finishRecording either lets that job finish or cancels it, and stopVoice tears down recording,
 * playback and dialogs on every exit path. Each action is gated on an auth-session epoch captured
 * at first composition and on the lifecycle being RESUMED, so results from an old session or a
 * backgrounded screen are dropped.
 */
package app.ui.camera2

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.SystemClock
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.isOutOfBounds
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.audio.AudioPlayer as ShareSink
import app.audio.AudioRecorder as AudioController
import app.audio.AudioSamples
import app.i18n.localized as localizedText
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.data.AiClient as VoiceSession
import com.pelvavan.app.data.AiServiceException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Hold-to-talk button. Pressing asks onPress whether recording started. Dragging outside arms
 * cancellation and reports it through onCancelChange, and lifting calls onRelease with the final
 * cancel flag. Accessibility users get a tap action that calls onToggle instead.
 */
@Composable
fun CameraHoldToRecord(
    enabled: Boolean,
    recording: Boolean,
    cancelling: Boolean,
    seconds: Int,
    onPress: () -> Boolean,
    onCancelChange: (Boolean) -> Unit,
    onRelease: (Boolean) -> Unit,
    onToggle: () -> Unit,
) {
  // pointerInput below restarts only when enabled changes, so the running gesture loop would
  // otherwise keep calling the lambdas from an older composition; these holders always point at
  // the latest callbacks.
  val currentOnPress by rememberUpdatedState(onPress)
  val currentOnCancelChange by rememberUpdatedState(onCancelChange)
  val currentOnRelease by rememberUpdatedState(onRelease)
  // The label has three states: idle, recording, and recording with the finger outside the button
  // (release will cancel).
  val label = localizedText(if (recording) if (cancelling) "松开取消" else "松开结束" else "按住说话")
  val actionLabel = localizedText(if (recording) "停止录音" else "开始录音")
  // The whole button turns a warning red while cancellation is armed; otherwise it uses the shared
  // camera accent.
  val accent = if (cancelling) Color(0xFFB53D3D) else AccentColor
  Box(
    modifier = Modifier
        .fillMaxWidth()
        .height(64.dp)
        .background(accent.copy(alpha = if (enabled) 0.15f else 0.06f), RoundedCornerShape(16.dp))
        .border(1.dp, accent.copy(alpha = if (recording) 0.85f else 0.4f), RoundedCornerShape(16.dp))
        .semantics {
          contentDescription = label
          // Screen readers hear the elapsed time only while recording, in the same seconds format
          // as the visible counter.
          if (recording) stateDescription = "${seconds}s / 20s"
          // The accessibility click returns enabled, so the action counts as handled only when the
          // button is enabled and onToggle actually ran.
          onClick(label = actionLabel) {
            if (enabled) onToggle()
            enabled
          }
        }
        .pointerInput(enabled) {
          // While disabled no gesture handler is installed, so touches do nothing. The block
          // reruns when enabled flips.
          if (!enabled) return@pointerInput
          awaitEachGesture {
            val down = awaitFirstDown()
            // Consuming the down stops parent gesture handlers from also reacting to the press.
            down.consume()
            // If recording could not start (no consent, no permission, previous job still
            // running), the gesture ends here and onRelease is never called for this press.
            if (!currentOnPress()) return@awaitEachGesture
            // Dragging outside the button arms cancellation; releasing there cancels.
            var cancelled = false
            while (true) {
              // Only the pointer that started the press is followed. If it vanishes from the
              // event, the loop ends and the release path below runs.
              val change = awaitPointerEvent().changes.firstOrNull { it.id == down.id } ?: break
              if (!change.pressed) break
              // Size.Zero means no extra touch slop, so leaving the button's exact bounds counts
              // as outside.
              val outside = change.isOutOfBounds(size, Size.Zero)
              // The callback fires only on transitions. Drag out gives true, drag back in gives
              // false, and small moves on either side send nothing.
              if (outside != cancelled) {
                cancelled = outside
                currentOnCancelChange(cancelled)
              }
              change.consume()
            }
            // The cancel flag reflects where the finger was at its last reported position before
            // lift or loss.
            currentOnRelease(cancelled)
          }
        },
    contentAlignment = Alignment.Center,
  ) {
    Row(
      horizontalArrangement = Arrangement.spacedBy(8.dp),
      verticalAlignment = Alignment.CenterVertically,
    ) {
      Icon(Icons.Filled.Mic, contentDescription = null, modifier = Modifier.size(20.dp), tint = accent)
      Text(label, fontWeight = FontWeight.SemiBold)
      if (recording) {
        Text("${seconds}s / 20s", color = accent, fontSize = 12.sp)
      }
    }
  }
}

/**
 * Voice-assistant sheet. It owns all recording, playback, consent and error state, and wires
 * CameraHoldToRecord to the start, finish and stop helpers. onDismiss receives the confirmed
 * transcript, and onDone closes without a result.
 */
@Composable
fun CameraVoiceSheet(
    session: VoiceSession,
    title: String,
    prompt: String,
    onDismiss: (String?) -> Unit,
    onDone: () -> Unit,
) {
  val context = LocalContext.current
  // The cast assumes the application object is this app's Application subclass; any other context
  // type throws here.
  val app = context.applicationContext as PelvaVanApplication
  val lifecycle = LocalLifecycleOwner.current.lifecycle
  val scope = rememberCoroutineScope()
  val audioController = remember { AudioController() }
  val shareSink = remember { ShareSink() }
  // The epoch is captured once. If the container's epoch changes later, for example on
  // re-authentication, isVoiceSessionValid fails and late results are dropped.
  val startedInSession = remember { app.client.tokenGeneration }
  val status = remember { mutableStateOf<String?>(title) }
  val recording = remember { mutableStateOf(false) }
  val thinking = remember { mutableStateOf(false) }
  val speaking = remember { mutableStateOf(false) }
  val recognizedTranscript = remember { mutableStateOf<String?>(null) }
  val showConsentDialog = remember { mutableStateOf(false) }
  val showTextFallback = remember { mutableStateOf(false) }
  val awaitingPermission = remember { mutableStateOf(false) }
  val consentAccepted = remember { mutableStateOf(false) }
  val cancelling = remember { mutableStateOf(false) }
  val recordedSeconds = remember { mutableIntStateOf(0) }
  val recordingStartedAt = remember { mutableLongStateOf(0L) }
  val errorMessage = remember { mutableStateOf<String?>(null) }
  val pollingJob = remember { mutableStateOf<Job?>(null) }
  val safeMessage = remember(prompt) {
    prompt.filter { it >= ' ' || it == '\n' }.trim().take(120)
  }
  // While busy, the send button is disabled and a new press cannot start recording.
  val busy = recording.value || thinking.value || speaking.value || awaitingPermission.value

  // The permission result only clears the waiting flag and any stale error; it never starts
  // recording, so the user must press again.
  val permissionLauncher =
      rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        awaitingPermission.value = false
        if (granted && isVoiceReady(lifecycle, app, startedInSession)) errorMessage.value = null
      }

  // The key is recording.value, so the effect restarts on each start and stop, and the counter
  // resets to 0. Seconds are computed from the start timestamp rather than counted ticks, so a
  // slow delay cannot drift. Example: started at 10_000 ms, now 12_500 ms, shows 2.
  LaunchedEffect(recording.value) {
    recordedSeconds.intValue = 0
    while (recording.value) {
      recordedSeconds.intValue =
          ((SystemClock.elapsedRealtime() - recordingStartedAt.longValue) / 1000L).toInt()
      delay(1000L)
    }
  }

  // Leaving the foreground (ON_STOP) tears down any recording, playback or pending dialog. The
  // observer is removed when the lifecycle changes or the sheet leaves composition.
  DisposableEffect(lifecycle) {
    val observer = LifecycleEventObserver { _, event ->
      if (event == Lifecycle.Event.ON_STOP) {
        stopVoice(
          audioController, shareSink, awaitingPermission, cancelling, consentAccepted,
          pollingJob, recognizedTranscript, showConsentDialog, showTextFallback,
        )
      }
    }
    lifecycle.addObserver(observer)
    onDispose { lifecycle.removeObserver(observer) }
  }

  // Every way out (outside tap, send, close) runs stopVoice first. On send, the transcript is read
  // before stopVoice clears it, and it is delivered only if the auth session is unchanged.
  AlertDialog(
    onDismissRequest = {
      stopVoice(
        audioController, shareSink, awaitingPermission, cancelling, consentAccepted,
        pollingJob, recognizedTranscript, showConsentDialog, showTextFallback,
      )
      onDone()
    },
    confirmButton = {
      TextButton(
        enabled = !busy && recognizedTranscript.value != null,
        onClick = {
          val text = recognizedTranscript.value
          stopVoice(
            audioController, shareSink, awaitingPermission, cancelling, consentAccepted,
            pollingJob, recognizedTranscript, showConsentDialog, showTextFallback,
          )
          if (isVoiceSessionValid(app, startedInSession)) onDismiss(text)
        },
      ) { Text(localizedText("发送")) }
    },
    dismissButton = {
      TextButton(
        onClick = {
          stopVoice(
            audioController, shareSink, awaitingPermission, cancelling, consentAccepted,
            pollingJob, recognizedTranscript, showConsentDialog, showTextFallback,
          )
          onDone()
        },
      ) { Text(localizedText("关闭")) }
    },
    title = { Text(localizedText("语音助手")) },
    text = {
      Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // Status, transcript and error each show only when non-null, in that order.
        status.value?.let { Text(it) }
        recognizedTranscript.value?.let { Text(it) }
        errorMessage.value?.let { Text(it) }
        // A running recording keeps the button enabled even though busy is true, so it can still
        // be released or toggled off.
        CameraHoldToRecord(
          enabled = !busy || recording.value,
          recording = recording.value,
          cancelling = cancelling.value,
          seconds = recordedSeconds.intValue,
          onPress = {
            startRecording(
              lifecycle, context, audioController, session, scope, app, startedInSession, status,
              consentAccepted, showConsentDialog, showTextFallback, pollingJob,
              recognizedTranscript, cancelling, recordingStartedAt, recording,
            )
          },
          onCancelChange = { setCancelling(cancelling, it) },
          onRelease = { cancelled ->
            finishRecording(
              audioController, recording, recognizedTranscript, status, cancelling,
              recordingStartedAt, pollingJob, cancelled,
            )
          },
          onToggle = {
            if (recording.value) {
              // The toggle path never cancels; it finishes normally, which still counts as too
              // short if under 300 ms.
              finishRecording(
                audioController, recording, recognizedTranscript, status, cancelling,
                recordingStartedAt, pollingJob, false,
              )
            } else {
              // Same start path as a press, so consent and permission checks apply to
              // accessibility users too.
              startRecording(
                lifecycle, context, audioController, session, scope, app, startedInSession, status,
                consentAccepted, showConsentDialog, showTextFallback, pollingJob,
                recognizedTranscript, cancelling, recordingStartedAt, recording,
              )
            }
          },
        )
      }
    },
  )

  // Accepting consent only records it and, if needed, asks for the microphone permission;
  // recording begins on the next press.
  if (showConsentDialog.value) {
    AlertDialog(
      onDismissRequest = { showConsentDialog.value = false },
      confirmButton = {
        TextButton(
          onClick = {
            showConsentDialog.value = false
            if (!isVoiceReady(lifecycle, app, startedInSession)) return@TextButton
            consentAccepted.value = true
            errorMessage.value = null
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) !=
                PackageManager.PERMISSION_GRANTED
            ) {
              awaitingPermission.value = true
              // awaitingPermission keeps the sheet busy until the launcher callback clears it.
              permissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
            }
          },
        ) { Text(localizedText("允许录音")) }
      },
      dismissButton = {
        TextButton(onClick = { showConsentDialog.value = false }) {
          Text(localizedText("取消"))
        }
      },
      title = { Text(localizedText("允许录音")) },
      text = { Text(localizedText("请在系统设置中允许录音。")) },
    )
  }

  // Shown when the microphone permission is missing. It sends the cleaned prompt as text instead
  // of audio and plays the reply.
  if (showTextFallback.value) {
    AlertDialog(
      onDismissRequest = { showTextFallback.value = false },
      confirmButton = {
        TextButton(
          onClick = {
            showTextFallback.value = false
            if (!isVoiceReady(lifecycle, app, startedInSession)) return@TextButton
            errorMessage.value = null
            thinking.value = true
            pollingJob.value = scope.launch {
              try {
                // The job is stored in pollingJob, so stopVoice cancels this request along with
                // any recording.
                val reply = session.cameraSpeak(safeMessage)
                if (isVoiceReady(lifecycle, app, startedInSession)) {
                  thinking.value = false
                  speaking.value = true
                  // The reply is played only if the session is still valid and the screen is
                  // resumed; otherwise it is discarded.
                  shareSink.play(context, reply)
                }
              } catch (error: CancellationException) {
                // Cancellation is rethrown so the job really ends when stopVoice cancels it,
                // instead of showing an error.
                throw error
              } catch (error: Exception) {
                // Errors are shown only for the same auth session; after a session change they are
                // silent.
                if (isVoiceSessionValid(app, startedInSession)) showVoiceError(errorMessage, error)
              } finally {
                // Both flags are cleared whatever the outcome, which re-enables the buttons.
                thinking.value = false
                speaking.value = false
              }
            }
          },
        ) { Text(localizedText("发送")) }
      },
      dismissButton = {
        TextButton(onClick = { showTextFallback.value = false }) {
          Text(localizedText("取消"))
        }
      },
      title = { Text(localizedText("确认发送内容")) },
      text = { Text(safeMessage) },
    )
  }
}

/**
 * Ready means the auth session is unchanged and the screen is at least RESUMED; being only STARTED
 * fails.
 */
fun isVoiceReady(lifecycle: Lifecycle, app: PelvaVanApplication, epoch: Long): Boolean =
    isVoiceSessionValid(app, epoch) && lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)

/**
 * Ends a press. A normal release after at least 300 ms stops the recorder and lets the running job
 * deliver the transcript. A cancelled or shorter press marks the recording cancelled, cancels the
 * job and clears the transcript.
 */
fun finishRecording(
    audioController: AudioController,
    recording: MutableState<Boolean>,
    transcript: MutableState<String?>,
    status: MutableState<String?>,
    cancelling: MutableState<Boolean>,
    recordingStartedAt: MutableLongState,
    recordingJob: MutableState<Job?>,
    cancelled: Boolean,
) {
  val cancelledMessage = "已取消录音，没有上传。"
  // With no recording running, only an explicit cancel has an effect: it clears the transcript and
  // shows the cancelled message.
  if (!recording.value) {
    if (cancelled) {
      transcript.value = null
      status.value = "已取消录音，没有上传。"
    }
    return
  }
  setCancelling(cancelling, false)
  // Example: held 250 ms and not cancelled falls through to the cancel path with the too-short
  // message; held 300 ms stops normally. The recording flag is left for the job's finally block to
  // clear.
  if (!cancelled && SystemClock.elapsedRealtime() - recordingStartedAt.longValue >= 300L) {
    synchronized(audioController.lock) {
      audioController.stopRequested.set(true)
      try {
        audioController.audioRecord?.stop()
      } catch (ignored: Throwable) {
      }
    }
    return
  }
  synchronized(audioController.lock) {
    // cancelled is set before the recorder stops, so the job's check after transcription sees it
    // and discards any text.
    audioController.released.set(true)
    synchronized(audioController.lock) {
      audioController.stopRequested.set(true)
      try {
        audioController.audioRecord?.stop()
      } catch (ignored: Throwable) {
      }
    }
  }
  recordingJob.value?.cancel()
  transcript.value = null
  // The message tells a too-short press apart from a user cancel.
  status.value = if (!cancelled) "录音太短，请按住说话。" else cancelledMessage
}

/**
 * These setters only assign the value; they are used by the helpers and by the job's finally
 * block.
 */
fun setRecording(state: MutableState<Boolean>, value: Boolean) {
  state.value = value
}

fun setCancelling(state: MutableState<Boolean>, value: Boolean) {
  state.value = value
}

/**
 * Maps a failure to one of three fixed messages. The unauthenticated check runs before the
 * membership check, so it wins if both are true; anything else gets the generic message.
 */
fun showVoiceError(status: MutableState<String?>, error: Exception) {
  val serviceError = error is AiServiceException
  status.value =
      if (serviceError && (error as AiServiceException).isUnauthenticated()) {
        "登录已失效，请重新登录后使用语音。"
      } else if (serviceError && (error as AiServiceException).isMembershipRequired()) {
        "当前 AI 额度不足，请查看会员权益"
      } else {
        "语音暂不可用，可以继续键入或正常拍照。"
      }
}

/**
 * Tries to begin recording and returns true only if a recording job was launched. Checks run in
 * order: session and RESUMED state, consent, microphone permission, then that no earlier job or
 * recorder is still active.
 */
fun startRecording(
    lifecycle: Lifecycle,
    context: Context,
    audioController: AudioController,
    session: VoiceSession,
    scope: kotlinx.coroutines.CoroutineScope,
    app: PelvaVanApplication,
    epoch: Long,
    status: MutableState<String?>,
    consentAccepted: MutableState<Boolean>,
    showConsentDialog: MutableState<Boolean>,
    showTextFallback: MutableState<Boolean>,
    recordingJob: MutableState<Job?>,
    transcript: MutableState<String?>,
    cancelling: MutableState<Boolean>,
    recordingStartedAt: MutableLongState,
    recording: MutableState<Boolean>,
): Boolean {
  if (isVoiceSessionValid(app, epoch) && lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
    if (!consentAccepted.value) {
      showConsentDialog.value = true
      return false
    }
    if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) !=
        PackageManager.PERMISSION_GRANTED
    ) {
      // Without microphone permission, the text-confirm dialog is offered instead.
      showTextFallback.value = true
      return false
    }
    val job = recordingJob.value
    // Grouped as (job exists and not completed) or recorder still held; either one blocks a new
    // start.
    if (job != null && !job.isCompleted || audioController.audioRecord != null) {
      status.value = "正在结束上一次语音操作，请稍后再试。"
      return false
    }
    // Both flags are reset because finishRecording and stopVoice leave them set after the last
    // recording.
    audioController.stopRequested.set(false)
    audioController.released.set(false)
    transcript.value = null
    status.value = null
    setCancelling(cancelling, false)
    // This timestamp drives both the seconds counter and the 300 ms too-short threshold.
    recordingStartedAt.longValue = SystemClock.elapsedRealtime()
    recording.value = true
    recordingJob.value = scope.launch {
      try {
        val text = audioController.recordAndTranscribe(context, session)
        // Text is kept only if the recording was not cancelled and the screen is still ready; a
        // blank result shows a retry message instead.
        if (!audioController.released.get() && isVoiceReady(lifecycle, app, epoch)) {
          if (text.isNullOrBlank()) {
            status.value = "没有识别到语音，请再试一次。"
          } else {
            transcript.value = text
          }
        }
      } catch (error: CancellationException) {
        // Rethrown so cancel() from finishRecording or stopVoice ends the job without an error
        // message.
        throw error
      } catch (error: Exception) {
        if (isVoiceSessionValid(app, epoch)) showVoiceError(status, error)
      } finally {
        setCancelling(cancelling, false)
        setRecording(recording, false)
      }
    }
    return true
  }
  // Reached when either the session check or the RESUMED check fails.
  status.value = "登录状态已改变，请重新打开语音助手。"
  return false
}

/**
 * Full teardown. It stops the recorder and playback, cancels the running job, clears the
 * transcript and closes both sub-dialogs. Consent is reset, so the next press asks again.
 */
fun stopVoice(
    audioController: AudioController,
    shareSink: ShareSink,
    awaitingPermission: MutableState<Boolean>,
    cancelling: MutableState<Boolean>,
    consentAccepted: MutableState<Boolean>,
    recordingJob: MutableState<Job?>,
    transcript: MutableState<String?>,
    showConsentDialog: MutableState<Boolean>,
    showTextFallback: MutableState<Boolean>,
) {
  awaitingPermission.value = false
  setCancelling(cancelling, false)
  consentAccepted.value = false
  synchronized(audioController.lock) {
    // Marking cancelled before stopping makes a transcription that is already finishing drop its
    // result.
    audioController.released.set(true)
    synchronized(audioController.lock) {
      audioController.stopRequested.set(true)
      try {
        audioController.audioRecord?.stop()
      } catch (ignored: Throwable) {
      }
    }
  }
  // Setting stopped before stopping the track tells the playback path to end, and a stop error is
  // ignored so the rest of the teardown still runs.
  shareSink.paused.set(true)
  try {
    shareSink.track?.stop()
  } catch (ignored: Throwable) {
  }
  // Cancels whichever job is current, a recording or a text-fallback request, since both are
  // stored in the same holder.
  recordingJob.value?.cancel()
  transcript.value = null
  showConsentDialog.value = false
  showTextFallback.value = false
}

/**
 * Valid only while a login session exists and the container's epoch still equals the one captured
 * when the sheet opened.
 */
fun isVoiceSessionValid(app: PelvaVanApplication, epoch: Long): Boolean =
    app.api.hasSession() && app.client.tokenGeneration == epoch

/**
 * Records until the press ends (AudioRecorder.startRecording, 16 kHz mono WAV) and turns the
 * speech into text through the camera's speech-to-text request.
 */
suspend fun AudioController.recordAndTranscribe(context: Context, session: VoiceSession): String? {
  val wav = startRecording(context) as ByteArray
  return session.cameraTranscribe(wav)
}

/** Plays the spoken reply once and returns when it has finished or was stopped. */
suspend fun ShareSink.play(context: Context, audio: AudioSamples) {
  startPlayback(context, audio)
}
