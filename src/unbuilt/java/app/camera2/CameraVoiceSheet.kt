/*
 * Provides a voice-question dialog for the camera screen: a hold-to-record button whose press,
 * slide and release drive a recorder session, plus dialogs for confirming the on-screen context
 * and the microphone permission. CameraVoiceSheet owns all state as remembered Compose values and
 * passes them into the top-level helpers, which change them directly. A press runs
 * tryStartRecording, which checks session, lifecycle, context confirmation and permission before
 * launching recordAndTranscribe. Releasing runs stopVoiceRecording. Sending, dismissing, pausing
 * or leaving composition runs resetVoiceSession. The session epoch captured on first composition
 * is rechecked at each gate, so a login change makes the sheet refuse further voice actions.
 */
package app.camera2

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
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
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
import app.audio.AudioPlayer
import app.audio.AudioRecorder
import app.i18n.translate
import app.icons2.VoiceAssistantIcon
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.data.AiClient
import com.pelvavan.app.data.ApiException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Renders the hold-to-talk strip and turns one pointer gesture into calls: onPress once on
 * touch-down, which must return true for tracking to continue, onStart each time the finger
 * crosses the top edge either way, and onStop exactly once when that finger lifts or disappears.
 */
@Composable
fun CameraHoldToRecord(
    recording: Boolean,
    locked: Boolean,
    cancelable: Boolean,
    elapsed: Int,
    onPress: () -> Boolean,
    onStart: (Boolean) -> Unit,
    onStop: (Boolean) -> Unit,
    onRelease: () -> Unit,
) {
    // The pointerInput block is keyed on Unit and starts only once, so these holders let it read
    // the latest lambdas and recording flag instead of the ones captured at first composition.
    val startGesture = rememberUpdatedState(onPress)
    val startRecording = rememberUpdatedState(onStart)
    val stopRecording = rememberUpdatedState(onStop)
    val currentRecording = rememberUpdatedState(recording)
    // Label has three cases: while locked it depends on whether the finger is in the cancel zone;
    // otherwise it shows the hold prompt.
    val label =
        translate(
            if (locked) {
                if (cancelable) "松开取消" else "松开结束"
            } else {
                "按住说话"
            },
        )
    val hint = translate(if (locked) "停止录音" else "开始录音")
    // The cancel zone switches both fill and border to a separate fixed colour; the alpha values
    // below then mark recording and locked states.
    val tone = if (cancelable) Color(0xFFB53D3D) else CameraColors.WarmAccent
    Box(
        modifier =
            Modifier
                .fillMaxWidth()
                .height(64.dp)
                .background(tone.copy(alpha = if (recording) 0.15f else 0.06f), RoundedCornerShape(16.dp))
                .border(1.dp, tone.copy(alpha = if (locked) 0.85f else 0.4f), RoundedCornerShape(16.dp))
                .semantics {
                    contentDescription = label
                    if (locked) {
                        stateDescription = "${elapsed}s"
                    }
                    // The accessibility click can only end a recording in progress, via onRelease;
                    // when not recording it does nothing and returns false, reporting the action
                    // as unhandled.
                    onClick(label = hint) {
                        if (recording) onRelease()
                        recording
                    }
                }
                .pointerInput(Unit) {
                    awaitEachGesture {
                        // requireUnconsumed = false lets the press start even if another handler
                        // has already consumed the down event.
                        val down = awaitFirstDown(requireUnconsumed = false)
                        // A press while already recording, or one that onPress refuses, ends this
                        // gesture without calling onStop; the next touch starts a fresh gesture.
                        if (currentRecording.value || !startGesture.value()) return@awaitEachGesture
                        var cancelled = false
                        while (true) {
                            // Only the pointer that started the gesture is tracked, so other
                            // fingers touching the strip are ignored.
                            val change = awaitPointerEvent().changes.firstOrNull { it.id == down.id }
                            if (change == null || !change.pressed) break
                            // 手指滑到按钮上沿以外即进入取消区
                            val inCancelZone = change.position.y < 0f
                            // cancelled starts false, matching the zone flag tryStartRecording
                            // clears, so onStart fires only on real crossings; for example, slide
                            // up, back down, then up gives true, false, true.
                            if (inCancelZone != cancelled) {
                                cancelled = inCancelZone
                                startRecording.value(cancelled)
                            }
                        }
                        // Reports the zone the finger was in when it lifted, so releasing above
                        // the top edge cancels and releasing inside finishes.
                        stopRecording.value(cancelled)
                    }
                },
        contentAlignment = Alignment.Center,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(VoiceAssistantIcon(), contentDescription = null, modifier = Modifier.size(20.dp), tint = tone)
            Text(label, fontWeight = FontWeight.SemiBold)
            if (locked) {
                Text(
                    "${elapsed}s / 20s",
                    color = tone,
                    fontSize = 12.sp,
                )
            }
        }
    }
}

/**
 * Hosts the voice dialog; the caller supplies the AI client, a prefilled question and the context
 * text, gets the typed or transcribed question through onAsk and is told through onDismiss when
 * the dialog closes.
 */
@Composable
fun CameraVoiceSheet(
    client: AiClient,
    initialQuestion: String,
    contextText: String,
    onAsk: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    val context = LocalContext.current
    val application = context.applicationContext as PelvaVanApplication
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    val scope = rememberCoroutineScope()
    val recorder = remember { AudioRecorder() }
    val player = remember { AudioPlayer() }
    // Captured once; isSessionValid compares against it, so any later epoch change blocks
    // recording, permission requests and sending.
    val sessionEpoch = remember { application.session.epoch }
    val questionText = remember { mutableStateOf(initialQuestion) }
    val isRecording = remember { mutableStateOf(false) }
    val isTranscribing = remember { mutableStateOf(false) }
    val isAnswering = remember { mutableStateOf(false) }
    val recordJob = remember { mutableStateOf<Job?>(null) }
    val showPermissionDialog = remember { mutableStateOf(false) }
    val showContextDialog = remember { mutableStateOf(false) }
    val awaitingPermission = remember { mutableStateOf(false) }
    val inCancelZone = remember { mutableStateOf(false) }
    // Cleared by every reset, so after a pause or close the context dialog must be confirmed again
    // before the next recording.
    val contextConfirmed = remember { mutableStateOf(false) }
    val recordedSeconds = remember { mutableIntStateOf(0) }
    val recordingStartedAt = remember { mutableLongStateOf(0L) }
    val statusMessage = remember { mutableStateOf<String?>(null) }
    val transcript = remember { mutableStateOf<String?>(null) }
    // 去掉控制字符（保留换行），只取前 120 个字符
    val contextSummary =
        remember(contextText) {
            // Example: "  a\tb\n" drops the tab, becomes "  ab\n", then trims to "ab"; longer text
            // is cut to 120 characters.
            contextText.filter { it >= ' ' || it == '\n' }.trim().take(120)
        }
    // Recomputed on each recomposition; while true it disables the text field and the send button.
    val busy = isRecording.value || isTranscribing.value || isAnswering.value || awaitingPermission.value
    val permissionLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            awaitingPermission.value = false
            // A grant does not start recording; the user has to press the button again, which
            // passes the permission check this time.
            if (!granted) {
                statusMessage.value = "需要麦克风权限才能用语音向智能体提问。"
            } else if (!isVoiceAvailable(lifecycle, application, sessionEpoch)) {
                statusMessage.value = "登录状态已改变，请重新打开语音助手。"
            }
        }
    // Keyed on the flag, so the effect restarts on each start and stop; the loop rereads
    // elapsedRealtime, e.g. start at 10000 ms and now 12500 ms gives 2. On stop the loop exits and
    // the last value stays.
    LaunchedEffect(isRecording.value) {
        while (isRecording.value) {
            recordedSeconds.intValue = ((SystemClock.elapsedRealtime() - recordingStartedAt.longValue) / 1000L).toInt()
            delay(1000L)
        }
    }
    // Pausing the screen or removing the sheet from composition stops recorder and player and
    // cancels the job, so no recording outlives the visible dialog.
    DisposableEffect(lifecycle) {
        val observer =
            LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_PAUSE) {
                    resetVoiceSession(
                        recorder, player, awaitingPermission, inCancelZone, contextConfirmed,
                        recordJob, transcript, showPermissionDialog, showContextDialog,
                    )
                }
            }
        lifecycle.addObserver(observer)
        onDispose {
            lifecycle.removeObserver(observer)
            resetVoiceSession(
                recorder, player, awaitingPermission, inCancelZone, contextConfirmed,
                recordJob, transcript, showPermissionDialog, showContextDialog,
            )
        }
    }
    // Main dialog; both close paths reset the voice session before telling the caller.
    AlertDialog(
        onDismissRequest = {
            resetVoiceSession(
                recorder, player, awaitingPermission, inCancelZone, contextConfirmed,
                recordJob, transcript, showPermissionDialog, showContextDialog,
            )
            onDismiss()
        },
        confirmButton = {
            TextButton(
                onClick = {
                    if (!isSessionValid(application, sessionEpoch)) {
                        // With a changed session the dialog stays open and onAsk is not called.
                        statusMessage.value = "登录状态已改变，请重新打开语音助手。"
                    } else {
                        resetVoiceSession(
                            recorder, player, awaitingPermission, inCancelZone, contextConfirmed,
                            recordJob, transcript, showPermissionDialog, showContextDialog,
                        )
                        // Reset runs first so any recording or playback is stopped before the
                        // question text is handed on.
                        onAsk(questionText.value)
                        onDismiss()
                    }
                },
                enabled = !busy,
            ) {
                Text(translate("发送"))
            }
        },
        dismissButton = {
            TextButton(
                onClick = {
                    resetVoiceSession(
                        recorder, player, awaitingPermission, inCancelZone, contextConfirmed,
                        recordJob, transcript, showPermissionDialog, showContextDialog,
                    )
                    onDismiss()
                },
            ) {
                Text(translate("关闭"))
            }
        },
        title = { Text(translate("长按说话")) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                if (contextSummary.isNotEmpty()) {
                    Text(contextSummary, fontSize = 12.sp)
                }
                OutlinedTextField(
                    value = questionText.value,
                    onValueChange = { questionText.value = it },
                    enabled = !busy,
                    modifier = Modifier.fillMaxWidth(),
                )
                statusMessage.value?.let { Text(it, fontSize = 12.sp) }
                // recording and locked both follow isRecording, so the strip shows the timer and
                // release labels for the whole recording.
                CameraHoldToRecord(
                    recording = isRecording.value,
                    locked = isRecording.value,
                    cancelable = inCancelZone.value,
                    elapsed = recordedSeconds.intValue,
                    onPress = {
                        tryStartRecording(
                            lifecycle, context, recorder, scope, application, sessionEpoch,
                            statusMessage, contextConfirmed, showContextDialog, showPermissionDialog,
                            recordJob, transcript, inCancelZone, recordingStartedAt, isRecording,
                        )
                    },
                    onStart = { inCancelZone.value = it },
                    onStop = { cancelled ->
                        stopVoiceRecording(
                            recorder, isRecording, transcript, statusMessage, inCancelZone,
                            recordingStartedAt, recordJob, cancelled,
                        )
                    },
                    onRelease = {
                        stopVoiceRecording(
                            recorder, isRecording, transcript, statusMessage, inCancelZone,
                            recordingStartedAt, recordJob, false,
                        )
                    },
                )
            }
        },
    )
    // Shown by tryStartRecording when RECORD_AUDIO is not granted.
    if (showPermissionDialog.value) {
        AlertDialog(
            onDismissRequest = { showPermissionDialog.value = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        showPermissionDialog.value = false
                        if (isVoiceAvailable(lifecycle, application, sessionEpoch)) {
                            // Counts toward busy until the launcher callback clears it, which
                            // keeps input disabled while the system prompt is up.
                            awaitingPermission.value = true
                            permissionLauncher.launch("android.permission.RECORD_AUDIO")
                        }
                    },
                ) {
                    Text(translate("授权"))
                }
            },
            dismissButton = {
                TextButton(onClick = { showPermissionDialog.value = false }) {
                    Text(translate("取消"))
                }
            },
            title = { Text(translate("麦克风权限")) },
            text = { Text(translate("需要麦克风权限才能用语音向智能体提问。")) },
        )
    }
    // Shown by tryStartRecording until the user has confirmed the context summary once for this
    // session.
    if (showContextDialog.value) {
        AlertDialog(
            onDismissRequest = { showContextDialog.value = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        showContextDialog.value = false
                        if (!isVoiceAvailable(lifecycle, application, sessionEpoch)) {
                            statusMessage.value = "登录状态已改变，请重新打开语音助手。"
                        } else {
                            // Only marks confirmation; recording still needs a new press.
                            contextConfirmed.value = true
                        }
                    },
                ) {
                    Text(translate("继续"))
                }
            },
            dismissButton = {
                TextButton(onClick = { showContextDialog.value = false }) {
                    Text(translate("取消"))
                }
            },
            title = { Text(translate("画面说明")) },
            text = { Text(contextSummary) },
        )
    }
}

/**
 * Stops all voice activity and clears per-session flags, transcript, job and dialog flags;
 * statusMessage and the question text are kept.
 */
fun resetVoiceSession(
    recorder: AudioRecorder,
    player: AudioPlayer,
    awaitingPermission: MutableState<Boolean>,
    inCancelZone: MutableState<Boolean>,
    contextConfirmed: MutableState<Boolean>,
    recordJob: MutableState<Job?>,
    transcript: MutableState<String?>,
    showPermissionDialog: MutableState<Boolean>,
    showContextDialog: MutableState<Boolean>,
) {
    awaitingPermission.value = false
    inCancelZone.value = false
    contextConfirmed.value = false
    // JVM monitors are reentrant, so the inner synchronized on the same lock does not block;
    // setting cancelled and stopRequested and stopping audioRecord all happen under one hold of
    // recorder.lock.
    synchronized(recorder.lock) {
        recorder.cancelled.set(true)
        synchronized(recorder.lock) {
            recorder.stopRequested.set(true)
            try {
                recorder.audioRecord?.stop()
            } catch (e: Throwable) {
                // ignored
            }
        }
    }
    // Playback is stopped outside the recorder lock; errors from stopping either device are
    // swallowed so the rest of the reset still runs.
    player.stopRequested.set(true)
    try {
        player.audioTrack?.stop()
    } catch (e: Throwable) {
        // ignored
    }
    // Cancelling after the flags are set means the job, if it checks them, sees the cancelled
    // state.
    recordJob.value?.cancel()
    transcript.value = null
    showPermissionDialog.value = false
    showContextDialog.value = false
}

/**
 * Ends a recording on release: a normal release of at least 300 ms lets the job continue, while a
 * short or cancelled one discards the audio and cancels the job.
 */
fun stopVoiceRecording(
    recorder: AudioRecorder,
    isRecording: MutableState<Boolean>,
    transcript: MutableState<String?>,
    statusMessage: MutableState<String?>,
    inCancelZone: MutableState<Boolean>,
    recordingStartedAt: MutableLongState,
    recordJob: MutableState<Job?>,
    cancelled: Boolean,
) {
    val cancelledMessage = "已取消录音，没有上传。"
    // No recording is running: only a cancelled release leaves a message; a normal release does
    // nothing.
    if (!isRecording.value) {
        if (cancelled) {
            transcript.value = null
            statusMessage.value = cancelledMessage
        }
        return
    }
    inCancelZone.value = false
    // 正常松开且录音不少于 300ms：只停止录音，交给录音协程继续识别
    if (!cancelled && SystemClock.elapsedRealtime() - recordingStartedAt.longValue >= 300L) {
        synchronized(recorder.lock) {
            recorder.stopRequested.set(true)
            try {
                recorder.audioRecord?.stop()
            } catch (e: Throwable) {
                // ignored
            }
        }
        // Here recordJob is left running and transcript is not cleared.
        return
    }
    // Reached when cancelled, or when released before 300 ms; e.g. released 250 ms after start
    // without cancel gives the too-short message.
    synchronized(recorder.lock) {
        recorder.cancelled.set(true)
        synchronized(recorder.lock) {
            recorder.stopRequested.set(true)
            try {
                recorder.audioRecord?.stop()
            } catch (e: Throwable) {
                // ignored
            }
        }
    }
    recordJob.value?.cancel()
    transcript.value = null
    statusMessage.value = if (!cancelled) "录音太短，请按住说话。" else cancelledMessage
}

/**
 * Called on touch-down; returns true only when a recording was actually started, which is what
 * keeps the gesture tracking. Any false return leaves isRecording unchanged.
 */
fun tryStartRecording(
    lifecycle: Lifecycle,
    context: Context,
    recorder: AudioRecorder,
    scope: CoroutineScope,
    application: PelvaVanApplication,
    sessionEpoch: Long,
    statusMessage: MutableState<String?>,
    contextConfirmed: MutableState<Boolean>,
    showContextDialog: MutableState<Boolean>,
    showPermissionDialog: MutableState<Boolean>,
    recordJob: MutableState<Job?>,
    transcript: MutableState<String?>,
    inCancelZone: MutableState<Boolean>,
    recordingStartedAt: MutableLongState,
    isRecording: MutableState<Boolean>,
): Boolean {
    // Same condition as isVoiceAvailable; failing either part falls through to the message at the
    // end.
    if (isSessionValid(application, sessionEpoch) && lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
        // The context dialog is checked before permission, so a first press shows only this dialog
        // and a later press may show the permission dialog.
        if (!contextConfirmed.value) {
            showContextDialog.value = true
            return false
        }
        if (ContextCompat.checkSelfPermission(context, "android.permission.RECORD_AUDIO") !=
            PackageManager.PERMISSION_GRANTED
        ) {
            showPermissionDialog.value = true
            return false
        }
        val previous = recordJob.value
        // && binds tighter than ||, so this refuses when the previous job is still active, or when
        // the recorder still holds an AudioRecord regardless of the job.
        if (previous != null && !previous.isCompleted || recorder.audioRecord != null) {
            statusMessage.value = "正在结束上一次语音操作，请稍后再试。"
            return false
        }
        // Both recorder flags are cleared before launch so the new job does not see the stop or
        // cancel left by the previous session.
        recorder.stopRequested.set(false)
        recorder.cancelled.set(false)
        transcript.value = null
        statusMessage.value = null
        inCancelZone.value = false
        // Set before isRecording so the ticking effect, which restarts on that flag, measures from
        // this press.
        recordingStartedAt.longValue = SystemClock.elapsedRealtime()
        isRecording.value = true
        // The Job is stored so stopVoiceRecording and resetVoiceSession can cancel it and the next
        // press can see whether it is still running.
        recordJob.value =
            scope.launch {
                recordAndTranscribe(
                    recorder,
                    context,
                    lifecycle,
                    application,
                    sessionEpoch,
                    inCancelZone,
                    transcript,
                    statusMessage,
                    isRecording,
                )
            }
        return true
    }
    statusMessage.value = "登录状态已改变，请重新打开语音助手。"
    return false
}

/**
 * True only while the session is unchanged and the lifecycle is at least RESUMED; dialogs use it
 * before acting on a confirmation.
 */
fun isVoiceAvailable(
    lifecycle: Lifecycle,
    application: PelvaVanApplication,
    sessionEpoch: Long,
): Boolean = isSessionValid(application, sessionEpoch) && lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)

/**
 * False when the API reports no session or when the epoch differs from the captured one, even if a
 * session exists.
 */
fun isSessionValid(
    application: PelvaVanApplication,
    sessionEpoch: Long,
): Boolean = application.api.hasSession() && application.session.epoch == sessionEpoch

/**
 * Turns a voice failure into a user-facing status line; only ApiException gets specific text, and
 * any other exception gets the generic fallback.
 */
fun showVoiceError(
    message: MutableState<String?>,
    error: Exception,
) {
    message.value =
        when {
            // Checked first, so an exception reporting both unauthenticated and
            // membership-required gets the login message.
            error is ApiException && error.isUnauthenticated() ->
                "登录已失效，请重新登录后使用语音。"
            error is ApiException && error.isMembershipRequired() ->
                "当前 AI 额度不足，请查看会员权益"
            else -> "语音暂不可用，可以继续键入或正常拍照。"
        }
}
