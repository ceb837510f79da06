/*
 * Draws the contents of a camera voice sheet: a vertically scrolling column holding a notice, an
 * editable text field, a hold-to-record control with a hint, several conditional buttons, a
 * progress spinner and a status line. Every value the content reads comes from constructor fields
 * and shared MutableState holders, so the enclosing code must hold those states and create a new
 * instance when plain values such as busy or description change. Each click handler is built once,
 * kept across recompositions with remember-style slots, and rebuilt only when one of the object
 * instances it captures changes identity. The order of remembered-value calls and replace groups
 * must stay fixed, because slots are matched by position.
 */
package app.camera2

import android.content.Context

import androidx.compose.foundation.ScrollKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.ButtonKt
import androidx.compose.material3.OutlinedTextFieldKt
import androidx.compose.material3.ProgressIndicatorKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnitKt

import app.audio.AudioPlayer
import app.audio.AudioRecorder
import app.layout.LayoutUpdaters
import app.node.NodeUpdaters
import app.ui.PermissionLauncher
import app.ui.compose2.StateSetterLambda
import app.ui3.I18n
import app.ui3.SaveImageAction
import app.ui.account.ProjectActions
import app.ui.account.SlotContent
import app.ui.account.StateResetAction
import app.util.StringUtils

import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.data.AiClient

/**
 * Holds the inputs for one composition of the sheet content and renders them when called as a
 * composable function taking a Composer and a change marker. The MutableState fields are typed
 * Any? but are cast to Boolean or String when read, so they must hold values of those types.
 * inputText and the four flags read for the recorder's enabled state must be non-null, or the
 * casts throw.
 */
class CameraVoiceSheetContent(
    val busy: Boolean,
    val context: Context,
    val app: PelvaVanApplication,
    val lifecycleOwner: androidx.lifecycle.h,
    val recorder: AudioRecorder,
    val transcriber: a.md.aa,
    val repository: PermissionLauncher,
    val dataStore: AiClient,
    val description: String,
    val uploader: AudioPlayer,
    val inputText: MutableState<Any?>,
    val analyzing: MutableState<Any?>,
    val generating: MutableState<Any?>,
    val sending: MutableState<Any?>,
    val transcribing: MutableState<Any?>,
    val recording: MutableState<Any?>,
    val speaking: MutableState<Any?>,
    val durationSeconds: MutableIntState,
    val transcript: MutableState<Any?>,
    val sessionId: Long,
    val photoState: MutableState<Any?>,
    val uploadState: MutableState<Any?>,
    val imageBytes: MutableState<Any?>,
    val timestamp: MutableLongState,
    val resultState: MutableState<Any?>,
) : Function2<Composer, Int, Unit> {
    /**
     * Emits the whole column in one restartable group. When the marker's low bits report unchanged
     * parameters and the composer allows skipping, the previous output is kept via skipToGroupEnd
     * and nothing below runs.
     */
    override fun invoke(it: Composer, marker: Int) {
        // The first argument is true unless the low two bits of the marker equal 2, for example
        // marker 6 gives 6 and 3 = 2, so skipping becomes possible.
        if (it.shouldExecute(marker and 3 != 2, marker and 1)) {
            if (ComposerKt.isTraceInProgress()) {
                // Trace start and the traceEventEnd call near the end must stay paired, and both
                // run only while a trace is in progress.
                ComposerKt.traceEventStart(
                    901555364,
                    marker,
                    -1,
                    "com.pelvavan.app.ui.camera.CameraVoiceSheet.<anonymous> (CameraVoiceSheet.kt:171)",
                )
            }
            val companion = Modifier.Companion
            // Full-width, vertically scrollable modifier. The scroll state is remembered, so the
            // scroll position survives recomposition.
            val modifier = ScrollKt.`verticalScroll$default`(
                SizeKt.`fillMaxWidth$default`(companion, 0.0f, 1, null),
                ScrollKt.rememberScrollState(0, it, 0, 1),
                false,
                null,
                false,
                14,
                null,
            )
            // Scrollable column with 10.dp spacing, emitted as an inline layout node
            val policy: MeasurePolicy = ColumnKt.columnMeasurePolicy(
                Arrangement.`spacedBy-0680j_4`(Dp.`constructor-impl`(10f)),
                Alignment.Companion.Start,
                it,
                6,
            )
            // The composite key hash, the current composition locals and the materialized modifier
            // are all written into the layout node below, so they are gathered before the node is
            // started.
            val hashCode = ComposablesKt.getCurrentCompositeKeyHashCode(it, 0).hashCode()
            val localMap: CompositionLocalMap = it.currentCompositionLocalMap
            val materialized = ComposedModifierKt.materializeModifier(it, modifier)
            val nodeFactory = ComposeUiNode.Companion
            val constructor = nodeFactory.Constructor
            // Layout nodes can only be emitted into a composer that has an applier. Otherwise
            // invalidApplier stops composition.
            if (it.applier == null) {
                ComposablesKt.invalidApplier()
            }
            // Begins the column's layout node, which is closed by endNode after the last child.
            // Every child emitted in between becomes a child of this column.
            it.startReusableNode()
            // On first insertion a new node is created with the ComposeUiNode constructor. On
            // later recompositions the existing node is reused.
            if (it.inserting) {
                it.createNode(constructor)
            } else {
                it.useNode()
            }
            val updater = Updater.`constructor-impl`(it)
            // The measure policy and locals are applied first, then the modifier along with the
            // composite key hash.
            LayoutUpdaters.setPolicyAndLocals(nodeFactory, updater, policy, updater, localMap)
            Updater.`set-impl`(
                updater,
                materialized,
                NodeUpdaters.applyCompositeKeyHash(nodeFactory, updater, hashCode, updater),
            )
            // The fixed notice string goes through I18n.translate before it is shown as plain
            // text.
            val translate = I18n.translate(it, 6, "录音最多 20 秒，只保留在内存中。点「发送录音并转文字」后才上传，识别文字可先修改。")
            TextKt.`Text-Nvy7gAk`(
                translate, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                it, 0, 0, 262142,
            )
            // The text field and the analysis and reset buttons are enabled only while busy is
            // false. For example, busy = true makes the field read-only.
            val editable = !busy
            // Remembered without keys, because the setter captures only inputText, whose instance
            // is fixed for this object.
            var onValueChange = it.rememberedValue()
            if (onValueChange === Composer.Empty) {
                onValueChange = StateSetterLambda(inputText, 7)
                it.updateRememberedValue(onValueChange)
            }
            // inputText.value is cast to String, so a null value would throw here. Two shared
            // composable lambdas fill the field's label and placeholder slots.
            OutlinedTextFieldKt.OutlinedTextField(
                inputText.value as String,
                onValueChange as (String) -> Unit,
                SizeKt.`fillMaxWidth$default`(companion, 0.0f, 1, null),
                editable,
                false,
                null,
                ComposableSingletons.shootStyleLambda,
                ComposableSingletons.shootExampleLambda,
                null, null, null, null, null, false, null, null, null, false, 4, 0, null, null, null,
                it, 14156208, 100663296, 0, 8126256,
            )
            // The start handler is rebuilt when any of these six instances changes. The state
            // holders it also captures are not compared.
            val startChanged = it.changedInstance(context) or it.changedInstance(app) or
                it.changedInstance(lifecycleOwner) or it.changedInstance(recorder) or
                it.changedInstance(transcriber) or it.changedInstance(repository)
            var onStart = it.rememberedValue()
            // Composer.Empty marks a slot that has never been filled, so the first composition
            // always builds the handler.
            if (startChanged || onStart === Composer.Empty) {
                onStart = VoiceRecordingAction(
                    context,
                    repository,
                    transcript,
                    lifecycleOwner,
                    recorder,
                    transcriber,
                    app,
                    sessionId,
                    photoState,
                    transcribing,
                    sending,
                    uploadState,
                    imageBytes,
                    speaking,
                    timestamp,
                    recording,
                )
                it.updateRememberedValue(onStart)
            }
            var onStop = it.rememberedValue()
            // The stop handler depends only on recorder among the non-state inputs, so only that
            // instance is compared.
            if (it.changedInstance(recorder) || onStop === Composer.Empty) {
                onStop = StopRecordingAction(
                    recorder,
                    timestamp,
                    recording,
                    imageBytes,
                    photoState,
                    speaking,
                    uploadState,
                )
                it.updateRememberedValue(onStop)
            }
            var onToggleVoiceMode = it.rememberedValue()
            // Built once, because it captures only the speaking state holder.
            if (onToggleVoiceMode === Composer.Empty) {
                onToggleVoiceMode = StateSetterLambda(speaking, 8)
                it.updateRememberedValue(onToggleVoiceMode)
            }
            // The send handler uses the same six-instance check as the start handler, but it sits
            // in its own slot with its own VoiceRecordingAction instance.
            val sendChanged = it.changedInstance(recorder) or it.changedInstance(context) or
                it.changedInstance(app) or it.changedInstance(lifecycleOwner) or
                it.changedInstance(transcriber) or it.changedInstance(repository)
            var onSend = it.rememberedValue()
            if (sendChanged || onSend === Composer.Empty) {
                onSend = VoiceRecordingAction(
                    context,
                    repository,
                    recording,
                    recorder,
                    imageBytes,
                    photoState,
                    speaking,
                    timestamp,
                    uploadState,
                    transcript,
                    lifecycleOwner,
                    transcriber,
                    app,
                    sessionId,
                    transcribing,
                    sending,
                )
                it.updateRememberedValue(onSend)
            }
            // Recording is allowed only when analyzing, generating, sending and transcribing are
            // all false. For example, sending = true disables it while the other three stay false.
            // handsFree mirrors the speaking state and elapsedSeconds reads durationSeconds.
            CameraHoldToRecord(
                enabled = (
                    (analyzing.value as Boolean != true) &&
                        (generating.value as Boolean != true) &&
                        (sending.value as Boolean != true) &&
                        (transcribing.value as Boolean != true)
                    ),
                recording = recording.value as Boolean,
                handsFree = speaking.value as Boolean,
                elapsedSeconds = durationSeconds.intValue,
                onStart = onStart as () -> Unit,
                onStop = onStop as (Boolean) -> Unit,
                onToggleVoiceMode = onToggleVoiceMode as (Boolean) -> Unit,
                onSend = onSend as () -> Unit,
                composer = it,
                changed = 1572864,
            )
            // The 12.sp hint switches between two escaped strings depending on recording, so it
            // recomposes whenever recording flips.
            TextKt.`Text-Nvy7gAk`(
                I18n.translate(
                    it,
                    0,
                    if (
                        recording.value as Boolean
                    ) {
                        "\u677e\u5f00\u7ed3\u675f\uff0c\u4e0a\u6ed1\u53d6\u6d88\u3002\u7ed3\u675f\u540e\u9700\u53e6\u70b9\u53d1\u9001\uff0c\u4e0d\u4f1a\u81ea\u52a8\u4e0a\u4f20\u3002"
                    } else {
                        "\u6309\u4f4f\u8bf4\u8bdd\uff0c\u677e\u5f00\u7ed3\u675f\uff0c\u4e0a\u6ed1\u53d6\u6d88\uff1b\u4e5f\u53ef\u4ee5\u76f4\u63a5\u952e\u5165\u3002"
                    },
                ),
                null, 0L, null, TextUnitKt.getSp(12), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                null, it, 24576, 0, 262126,
            )
            // The extra button appears while a clip is held in imageBytes or a recording is in
            // progress. Its label lambda reads the recording state.
            if (imageBytes.value != null || recording.value as Boolean == true) {
                // Each conditional block opens a replace group with its own key, including the
                // empty else branch, so the slots of the following siblings stay aligned when the
                // condition flips.
                it.startReplaceGroup(-363845789)
                val invalid = it.changedInstance(recorder)
                var projectActions = it.rememberedValue()
                if (invalid || projectActions === Composer.Empty) {
                    projectActions = ProjectActions(
                        recorder,
                        timestamp,
                        recording,
                        imageBytes,
                        photoState,
                        speaking,
                        uploadState,
                    )
                    it.updateRememberedValue(projectActions)
                }
                ButtonKt.TextButton(
                    projectActions as () -> Unit,
                    null, false, null, null, null, null, null, null,
                    ComposableLambdaKt.rememberComposableLambda(-245516394, true, SlotContent(recording, 4), it, 54),
                    it, 805306368, 510,
                )
                it.endReplaceGroup()
            } else {
                it.startReplaceGroup(1605856372)
                it.endReplaceGroup()
            }
            // Shown only when imageBytes is non-null. Its handler is rebuilt when transcriber,
            // dataStore, app or lifecycleOwner changes, and it writes into states such as
            // inputText, analyzing and photoState.
            if (imageBytes.value != null) {
                it.startReplaceGroup(1605917411)
                val invalid2 = it.changedInstance(transcriber)
                val changedInstance = invalid2 or it.changedInstance(dataStore)
                val changedInstance2 = changedInstance or it.changedInstance(app)
                val changedInstance3 = changedInstance2 or it.changedInstance(lifecycleOwner)
                var shootStyle = it.rememberedValue()
                if (changedInstance3 || shootStyle === Composer.Empty) {
                    shootStyle = ShootStyle(
                        transcriber,
                        imageBytes,
                        analyzing,
                        photoState,
                        dataStore,
                        sessionId,
                        lifecycleOwner,
                        app,
                        inputText,
                        uploadState,
                    )
                    it.updateRememberedValue(shootStyle)
                }
                // The enabled flag follows editable, so the button is greyed out while busy.
                ButtonKt.TextButton(
                    shootStyle as () -> Unit,
                    null, editable, null, null, null, null, null, null,
                    ComposableSingletons.titleLambda,
                    it, 805306368, 506,
                )
                it.endReplaceGroup()
            } else {
                it.startReplaceGroup(1606764052)
                it.endReplaceGroup()
            }
            // Both branches open a group and share the single endReplaceGroup below. A blank or
            // whitespace-only description shows no button.
            if (StringUtils.isBlank(description) != true) {
                it.startReplaceGroup(1606808413)
                var stateResetAction = it.rememberedValue()
                if (stateResetAction === Composer.Empty) {
                    // The remembered action captures resultState, which is a stable holder, so it
                    // is never rebuilt.
                    stateResetAction = StateResetAction(resultState, 26)
                    it.updateRememberedValue(stateResetAction)
                }
                ButtonKt.TextButton(
                    stateResetAction as () -> Unit,
                    null, editable, null, null, null, null, null, null,
                    ComposableSingletons.voiceInputLambda,
                    it, 805306374, 506,
                )
            } else {
                it.startReplaceGroup(1606892020)
            }
            it.endReplaceGroup()
            // Shown only while busy and not recording, so a busy state caused by recording shows
            // no spinner.
            if (busy && recording.value as Boolean != true) {
                it.startReplaceGroup(1606937807)
                // A 20.dp spinner is followed by a button whose enabled argument is the literal
                // false.
                ProgressIndicatorKt.`CircularProgressIndicator-4lLiAd8`(
                    SizeKt.`size-3ABfNKs`(companion, Dp.`constructor-impl`(20f)),
                    0L, 0f, 0L, 0, 0f, it, 6, 62,
                )
                // The handler depends on the recorder and uploader instances and captures the
                // sending, transcript, upload and result states.
                val invalid4 = it.changedInstance(recorder)
                val changedInstance4 = invalid4 or it.changedInstance(uploader)
                var saveImageAction = it.rememberedValue()
                if (changedInstance4 || saveImageAction === Composer.Empty) {
                    saveImageAction = SaveImageAction(
                        recorder,
                        uploader,
                        sending,
                        speaking,
                        transcript,
                        uploadState,
                        imageBytes,
                        transcribing,
                        resultState,
                    )
                    it.updateRememberedValue(saveImageAction)
                }
                ButtonKt.TextButton(
                    saveImageAction as () -> Unit,
                    null, false, null, null, null, null, null, null,
                    ComposableSingletons.hintLambda,
                    it, 805306368, 510,
                )
                it.endReplaceGroup()
            } else {
                it.startReplaceGroup(1607096372)
                it.endReplaceGroup()
            }
            // photoState holds an optional status string. A non-null value is translated and
            // shown, and null shows nothing.
            val status = photoState.value as String?
            if (status == null) {
                // The keys for the null and non-null groups differ by one, so switching between
                // the two cases replaces the group rather than reusing its slots. One
                // endReplaceGroup closes whichever group was opened.
                it.startReplaceGroup(1607122752)
            } else {
                it.startReplaceGroup(1607122753)
                TextKt.`Text-Nvy7gAk`(
                    I18n.translate(it, 0, status),
                    null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    it, 0, 0, 262142,
                )
            }
            it.endReplaceGroup()
            // A closing notice is always shown last, after any status line.
            val translate2 = I18n.translate(it, 6, "文字只会先填入相机描述。你仍需点「AI 拍摄建议」并确认后，才发送照片缩略图和描述。")
            TextKt.`Text-Nvy7gAk`(
                translate2, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                it, 0, 0, 262142,
            )
            // Closes the column node opened by startReusableNode, and it must come after every
            // child has been emitted.
            it.endNode()
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            // When skipping, the composer jumps past this group and keeps the previous layout as
            // it was.
            it.skipToGroupEnd()
        }
    }
}
