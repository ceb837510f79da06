/*
 * Shows two Compose screens and a save routine, all driven by the shared VideoRenderManager
 * instance. The library lists every project with a state label and, while exporting, a progress
 * bar. The review screen plays either the source clip or the rendered clip, applies looks, starts
 * or cancels exports, and saves or shares the result. Both screens collect the manager's projects
 * and progress flows, and the review screen copies the manager's version of its project into local
 * state. Saving free users may first see a prompt: pendingAction records the requested action, and
 * the dialog's confirm button repeats that action with promptAccepted set.
 */
package app.video.capture

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import app.i18n.localized
import app.filter.FeatureLimit
import app.filter.FreeExportQuota2
import app.filter2.RecipeRepository
import app.grade.VideoProjectStore
import app.grade.VideoRenderManager
import app.ixvorio.MembershipState
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.video.VideoLook
import com.pelvavan.app.video.VideoProject
import com.pelvavan.app.video.VideoProjectState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.IOException

/**
 * Lists the manager's projects and reports taps through onOpen; it reads state only from the
 * manager's flows.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VideoProjectLibrary(store: VideoProjectStore, onBack: () -> Unit, onOpen: (VideoProject) -> Unit) {
    val context = LocalContext.current
    // Remembered so the same manager reference is kept across recompositions; the application
    // context keeps the singleton free of any Activity.
    val manager = remember { VideoRenderManager.getInstance(context.applicationContext as Application) }
    val projects by manager.projects.collectAsState()
    val exportProgress by manager.progress.collectAsState()
    // Keyed on Unit, so it runs once each time the library enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { manager.clearAuthorizedMediaForProjects() }
    BackHandler(onBack = onBack)
    Column(Modifier.fillMaxSize().background(Color.Black).safeDrawingPadding(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            TextButton(onBack) { Text(localized("返回")) }
            Text(localized("视频作品"), color = Color.White, style = MaterialTheme.typography.titleLarge)
        }
        // The LazyColumn below is still composed when the list is empty; it just has no items.
        if (projects.isEmpty()) Text(localized("还没有视频项目"), color = Color.LightGray, modifier = Modifier.padding(24.dp))
        LazyColumn(contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            // Keying by projectId keeps each card's identity when the manager reorders or replaces
            // the list.
            items(projects, key = { it.projectId }) { project ->
                Card(onClick = { onOpen(project) }, modifier = Modifier.fillMaxWidth()) {
                    Column(Modifier.padding(14.dp)) {
                        // Any state other than rendering, failed or ready falls to the last label.
                        val label = when (project.state) {
                            VideoProjectState.rendering -> localized("导出中")
                            VideoProjectState.failed -> localized("导出失败")
                            VideoProjectState.ready -> localized("成片已生成")
                            else -> localized("原片已保留")
                        }
                        // A live progress entry wins; otherwise a rendering project gets 0.01 so a
                        // sliver of bar shows. For example, a rendering project with no entry
                        // shows 1%, and a ready project with no entry gets 0 and no bar.
                        val progress = exportProgress[project.projectId] ?: if (project.state == VideoProjectState.rendering) 0.01f else 0f
                        Text(label, color = Color.White, style = MaterialTheme.typography.titleMedium)
                        Text(localized("原片保留"), modifier = Modifier.padding(top = 4.dp), color = Color.LightGray, style = MaterialTheme.typography.bodyMedium)
                        Text(project.createdAt.toString(), color = Color.LightGray, style = MaterialTheme.typography.labelSmall)
                        if (progress > 0f || project.state == VideoProjectState.rendering) {
                            LinearProgressIndicator(progress = { progress }, modifier = Modifier.fillMaxWidth().padding(top = 8.dp))
                            // toInt truncates, so 0.999 displays as 99% rather than 100%.
                            Text("${(progress * 100).toInt()}%", color = Color.LightGray, style = MaterialTheme.typography.labelSmall, modifier = Modifier.padding(top = 4.dp))
                        }
                    }
                }
            }
        }
    }
}

/**
 * Reviews one project. Local state mirrors the manager, and each action is disabled while a save
 * is running.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VideoReviewScreen(project: VideoProject, store: VideoProjectStore, recipes: RecipeRepository, onBack: () -> Unit) {
    val context = LocalContext.current
    val app = context.applicationContext as PelvaVanApplication
    val membership = app.membership.state.collectAsState()
    // Remembered so one quota object serves every save and share check on this screen.
    val usage = remember { FreeExportQuota2(context.applicationContext) }
    val owner = LocalLifecycleOwner.current
    val scope = rememberCoroutineScope()
    val videoManager = VideoRenderManager.getInstance(context.applicationContext as Application)
    val projects by videoManager.projects.collectAsState()
    val progressMap by videoManager.progress.collectAsState()
    // Keyed by projectId, so opening a different project resets the local copy to the passed-in
    // project.
    val current = remember(project.projectId) { mutableStateOf(project) }
    var exporting by remember { mutableStateOf(false) }
    var exportProgress by remember { mutableFloatStateOf(0f) }
    var lookJob by remember { mutableStateOf<Job?>(null) }
    var showSource by remember { mutableStateOf(false) }
    val saving = remember { mutableStateOf(false) }
    val saved = remember { mutableStateOf(false) }
    val errorMessage = remember { mutableStateOf<String?>(null) }
    val showPrompt = remember { mutableStateOf(false) }
    val pendingAction = remember { mutableStateOf<ExportChoice?>(null) }
    // One player per project id; the DisposableEffect below releases it when the key changes or
    // the screen leaves.
    val player = remember(project.projectId) { ExoPlayer.Builder(context).build() }
    // The exported clip is only shown once the project is ready and its output file exists.
    val hasOutput = current.value.state == VideoProjectState.ready && store.renderedFile(current.value).isFile
    // Falls back to the source file whenever there is no rendered output or the user has toggled
    // to the source.
    val previewFile = if (hasOutput && !showSource) store.renderedFile(current.value) else store.sourceFile(current.value)
    // Exporting counts as true whenever the progress map holds an entry for this project, even an
    // entry of 0, and goes false once the entry is removed.
    LaunchedEffect(projects, progressMap, project.projectId) {
        projects.firstOrNull { it.projectId == project.projectId }?.let { current.value = it }
        exporting = progressMap.containsKey(project.projectId)
        exportProgress = progressMap[project.projectId] ?: 0f
    }
    // A denied permission does nothing and shows no message; only a grant continues to the save.
    val saveLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) saveVideo(store, usage, scope, context, saving, saved, pendingAction, showPrompt, current, errorMessage, membership, hasOutput)
    }
    // A null result from reload keeps the current copy unchanged.
    LaunchedEffect(project.projectId) { videoManager.reload(project, store)?.let { current.value = it } }
    // Loads media again whenever the chosen file or the toggles change; playWhenReady false keeps
    // a new clip from autoplaying.
    LaunchedEffect(previewFile.absolutePath, hasOutput, showSource) { player.setMediaItem(MediaItem.fromUri(Uri.fromFile(previewFile))); player.prepare(); player.playWhenReady = false }
    // Pauses on ON_PAUSE so playback stops in the background; onDispose removes the observer and
    // releases the player, in that order.
    DisposableEffect(player, owner) { val l = LifecycleEventObserver { _, e -> if (e == Lifecycle.Event.ON_PAUSE) player.pause() }; owner.lifecycle.addObserver(l); onDispose { owner.lifecycle.removeObserver(l); player.release() } }
    // Back is ignored while a save is in flight, matching the disabled back button.
    BackHandler { if (!saving.value) onBack() }
    Column(Modifier.fillMaxSize().background(Color.Black).safeDrawingPadding(), horizontalAlignment = Alignment.CenterHorizontally) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            TextButton(onBack, enabled = !saving.value) { Text(localized("返回")) }
            Column(Modifier.weight(1f)) {
                Text(localized("电影片段"), color = Color.White, style = MaterialTheme.typography.titleMedium)
                Text(localized("原片与调整已保留在本机"), color = Color.LightGray, style = MaterialTheme.typography.labelSmall)
            }
        }
        Box(Modifier.weight(1f).fillMaxWidth(), contentAlignment = Alignment.Center) {
            // The factory builds the PlayerView once; update binds the player again so a new
            // player, made when projectId changes, is attached to the existing view.
            AndroidView({ PlayerView(it).apply { useController = true; controllerShowTimeoutMs = 2500; this.player = player } }, Modifier.fillMaxSize(), update = { it.player = player })
            Text(localized(if (hasOutput && !showSource) "成片已生成" else "原片"), Modifier.align(Alignment.TopStart).background(Color.Black.copy(alpha = 0.7f)).padding(8.dp), color = Color.White)
        }
        // Caps the control area at 45% of screen height, for example 360dp on an 800dp screen, and
        // scrolls anything beyond that.
        Column(Modifier.fillMaxWidth().heightIn(max = (LocalConfiguration.current.screenHeightDp * 0.45f).dp).verticalScroll(rememberScrollState()), horizontalAlignment = Alignment.CenterHorizontally) {
            Row(Modifier.fillMaxWidth().padding(horizontal = 12.dp), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                // The recipe version picks which look set is offered: version 3 and above gets the
                // current looks, older recipes the legacy ones.
                val looks = if (current.value.recipe.version >= 3) VideoLook.currentLooks else VideoLook.legacyLooks
                looks.forEach { look ->
                    FilterChip(
                        selected = current.value.recipe.look == look,
                        onClick = {
                            if (current.value.recipe.look != look) {
                                // Cancelling the previous job keeps a slow earlier look from
                                // overwriting the newest choice.
                                lookJob?.cancel()
                                // A new look makes the earlier save outdated, so the save button
                                // is enabled again and old errors are cleared.
                                saved.value = false
                                errorMessage.value = null
                                // current.value is read when the coroutine starts, and the result
                                // replaces the local copy.
                                lookJob = scope.launch { current.value = videoManager.applyLook(current.value, look) }
                            }
                        },
                        label = { Text(look.name) },
                        modifier = Modifier.weight(1f),
                        enabled = !exporting && !saving.value,
                    )
                }
            }
            Text(localized("原片保留，可重新选择风格。"), color = Color.LightGray, style = MaterialTheme.typography.labelSmall)
            // While an export runs, the cancel button takes the export button's place; the export
            // button appears only when there is no output yet.
            if (exporting) {
                LinearProgressIndicator(progress = { exportProgress }, modifier = Modifier.fillMaxWidth().padding(12.dp))
                TextButton({ videoManager.cancelExport(current.value.projectId) }) { Text(localized("取消导出")) }
            } else if (!hasOutput) {
                Button({ videoManager.startExport(current.value) }, enabled = !saving.value) { Text(localized("导出")) }
            }
            if (hasOutput) {
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center) {
                    TextButton({ showSource = !showSource }, Modifier.weight(1f), enabled = !saving.value) { Text(localized(if (showSource) "查看成片" else "查看原片")) }
                    TextButton(
                        {
                            // Before Android Q, writing to shared storage needs the runtime
                            // WRITE_EXTERNAL_STORAGE grant; on Q and later the save goes straight
                            // through.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                saveLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            } else {
                                saveVideo(store, usage, scope, context, saving, saved, pendingAction, showPrompt, current, errorMessage, membership, hasOutput)
                            }
                        },
                        Modifier.weight(1f),
                        enabled = !saving.value && !saved.value,
                    ) { Text(localized(if (saved.value) "已保存" else "保存到相册")) }
                    TextButton(
                        {
                            // Sharing uses the same prompt condition as saving, but records Share
                            // as the pending action so the dialog knows which action to run.
                            if (hasOutput && !saving.value) {
                                if (!membership.value.isMember && usage.requiresExportPrompt(FeatureLimit.VideoExport)) {
                                    pendingAction.value = ExportChoice.Share
                                    showPrompt.value = true
                                } else {
                                    scope.launch { store.share(context, current.value) }
                                }
                            }
                        },
                        Modifier.weight(1f),
                        enabled = !saving.value,
                    ) { Text(localized("分享")) }
                }
            }
            if (saving.value) CircularProgressIndicator(color = accentColor)
            // The error text goes through localized like the fixed labels do.
            errorMessage.value?.let { Text(localized(it), Modifier.padding(12.dp), color = accentColor) }
        }
    }
    // Dismissing the dialog clears pendingAction, so a later confirm cannot replay an old request.
    if (showPrompt.value) AlertDialog(
        { showPrompt.value = false; pendingAction.value = null },
        confirmButton = {
            TextButton({
                // The dialog is hidden before the action runs, so saveVideo's guards see a closed
                // prompt.
                showPrompt.value = false
                // The accepted prompt lets the save run without asking again.
                when (pendingAction.value) {
                    // promptAccepted skips the prompt check in saveVideo, so the confirmed save
                    // does not reopen the dialog.
                    ExportChoice.Save -> saveVideo(store, usage, scope, context, saving, saved, pendingAction, showPrompt, current, errorMessage, membership, hasOutput, promptAccepted = true)
                    ExportChoice.Share -> scope.launch { store.share(context, current.value) }
                    else -> Unit
                }
            }) { Text(localized("继续")) }
        },
        dismissButton = { TextButton({ showPrompt.value = false; pendingAction.value = null }) { Text(localized("返回调整")) } },
        title = { Text("${localized("导出")}视频") },
        text = { Text(localized("免费用户可在带水印和高级能力之间选择。")) },
    )
}

/**
 * Saves the rendered clip to the gallery. It either raises the prompt and returns, or marks saving
 * and runs the store call in scope; its result is reported only through the state holders passed
 * in.
 */
internal fun saveVideo(
    store: VideoProjectStore,
    usage: FreeExportQuota2,
    scope: CoroutineScope,
    context: Context,
    saving: MutableState<Boolean>,
    saved: MutableState<Boolean>,
    pendingAction: MutableState<ExportChoice?>,
    showPrompt: MutableState<Boolean>,
    project: MutableState<VideoProject>,
    errorMessage: MutableState<String?>,
    membership: State<MembershipState>,
    hasOutput: Boolean,
    promptAccepted: Boolean = false,
) {
    // Nothing happens without output, during a save, or after a save has succeeded.
    if (hasOutput && !saving.value && !saved.value) {
        // Free users may first have to confirm the export prompt.
        if (!promptAccepted && !membership.value.isMember && usage.requiresExportPrompt(FeatureLimit.VideoExport)) {
            pendingAction.value = ExportChoice.Save
            showPrompt.value = true
            // Returns without setting saving; the dialog's confirm button calls this function
            // again.
            return
        }
        if (hasOutput && !saving.value) {
            // Set before launching, so a second tap in the same frame fails the guard above.
            saving.value = true
            scope.launch {
                try {
                    store.saveToGallery(context, project.value)
                    // The quota is consumed only after the gallery write succeeds and only for
                    // non-members; a failed save leaves it untouched.
                    if (!membership.value.isMember) usage.consume(FeatureLimit.VideoExport)
                    saved.value = true
                    // Clearing the pending action ends the prompt cycle for this save.
                    pendingAction.value = null
                } catch (e: IOException) {
                    // Only IOException is handled; a null message falls back to the exception's description.
                    errorMessage.value = e.message ?: e.toString()
                } finally {
                    // The finally block clears saving after success, after an IOException, and
                    // also when any other exception passes through.
                    saving.value = false
                }
            }
        }
    }
}
