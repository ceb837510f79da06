/*
 * Builds the row content for two Compose project lists, one for video projects and one for saved
 * IxvoRio projects. Each function captures a project list and shared state, then returns a
 * LazyItemScope lambda that takes an index into that list, so the index must stay in range of the
 * captured list. Video rows choose a preview file, key a thumbnail by it, and show the title,
 * date, duration and status, any error, any progress and a retry button. Delete, rename and load
 * do not change data in place: they write the chosen project into shared MutableState
 * (pendingDelete, renameTarget, deleteTarget, selection) for the caller to act on, and busy
 * disables these buttons.
 */
package app.video.capture

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.async.CaptureTask
import app.hue.preset.ModifierExt
import app.ui.I18n
import app.ui.ixvorio.IxvoRioDeleteAction
import app.ui.ixvorio.IxvoRioLabel
import app.ui.ixvorio.IxvoRioListContent
import app.ui.ixvorio.IxvoRioLoadAction
import app.ui.ixvorio.IxvoRioRenameAction
import app.video.export.VideoExportStore
import app.video.export.VideoProjectStore
import com.pelvavan.app.data.ProjectRepository
import com.pelvavan.app.data.IxvoRioProject
import com.pelvavan.app.video.VideoProject
import com.pelvavan.app.video.VideoProjectState
import java.io.File
import java.text.DateFormat
import java.util.Date

object ProjectItemRenderer {

    /** Row content for one entry of the video project list. */
    fun videoProjectItem(
        projects: List<VideoProject>,
        store: VideoProjectStore,
        onOpen: (VideoProject) -> Unit,
        thumbnails: SnapshotStateMap<String, ImageBitmap>,
        exporter: VideoExportStore,
        errors: State<Map<String, String>>,
        progress: State<Map<String, Float>>,
        pendingDelete: MutableState<VideoProject?>,
        busy: MutableState<Boolean>,
    ): @Composable LazyItemScope.(Int) -> Unit = { index ->
        val project: VideoProject = projects[index]
        val state = project.state
        // The rendered file is only used once the project is ready and the file exists.
        val preview: File = store.renderedFile(project)
            .takeIf { state == VideoProjectState.ready && it.isFile }
            ?: store.sourceFile(project)
        val previewKey = project.id + ":" + preview.name + ":" + preview.lastModified()
        val loadPreview = remember(previewKey, preview) {
            // The task is handed the thumbnail map and previewKey, and it is rebuilt only when the
            // key or file changes. The key joins the id, file name and modification time: project
            // p1 with out.mp4 modified at 5000 gives "p1:out.mp4:5000". A re-render that touches
            // the file therefore produces a new key and a new thumbnail entry.
            CaptureTask(thumbnails, previewKey, preview, null, 4)
        }
        LaunchedEffect(previewKey, loadPreview)
        Row(
            modifier = ModifierExt.rounded(Modifier.fillMaxWidth(), 12.0f)
                .background(Color.White.copy(alpha = 0.08f))
                .clickable { onOpen(project) }
                .padding(10.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Reading the SnapshotStateMap inside composition makes this row recompose when an
            // entry for previewKey is added.
            val thumbnail: ImageBitmap? = thumbnails[previewKey]
            Box(
                modifier = ModifierExt.rounded(Modifier.size(72.dp, 54.dp), 8.0f)
                    .background(Color.White.copy(alpha = 0.1f)),
                contentAlignment = Alignment.Center,
            ) {
                // Until a bitmap exists for the key, the box shows only its tinted background.
                if (thumbnail != null) {
                    Image(
                        bitmap = thumbnail,
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop,
                    )
                }
            }
            Column(
                modifier = Modifier.weight(1.0f),
                verticalArrangement = Arrangement.spacedBy(2.dp),
            ) {
                Text(
                    I18n.stringResource(project.recipe.preset.nameKey),
                    color = OwnerMatcher.titleColor,
                    style = MaterialTheme.typography.titleSmall,
                )
                Text(
                    DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT)
                        .format(Date(project.createdAt)),
                    color = Color.White,
                    style = MaterialTheme.typography.bodySmall,
                )
                // The value is printed in whole seconds with the default locale, so 12400 ms gives
                // "12 s · " followed by the localized state label.
                Text(
                    String.format(
                        "%.0f s \u00b7 %s",
                        project.durationMs / 1000.0,
                        I18n.stringResource(state.labelKey),
                    ),
                    color = Color.LightGray,
                    style = MaterialTheme.typography.labelSmall,
                )
                // An error line appears only when the state is failed and the errors map has an
                // entry for this id. The stored value is passed through I18n.stringResource, so it
                // is treated as a string key.
                if (state == VideoProjectState.failed) {
                    val error: String? = errors.value[project.id]
                    if (error != null) {
                        Text(
                            I18n.stringResource(error),
                            color = Color(0xFFFF8A80),
                            style = MaterialTheme.typography.labelSmall,
                        )
                    }
                }
                // The bar depends only on whether the progress map has an entry for this id,
                // whatever the project state.
                val progressValue: Float? = progress.value[project.id]
                if (progressValue != null) {
                    LinearProgressIndicator(
                        progress = { progressValue },
                        modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
                    )
                }
                // Retry is offered for both failed and pending projects and goes straight to the
                // exporter.
                if (state == VideoProjectState.failed || state == VideoProjectState.pending) {
                    TextButton(
                        onClick = { exporter.retry(project) },
                        contentPadding = PaddingValues(0.dp),
                        content = VideoProjectListContent.retryButton,
                    )
                }
            }
            // Tapping delete only records the project in pendingDelete for the caller to confirm
            // or act on. The button is disabled while busy is true.
            IconButton(
                onClick = { pendingDelete.value = project },
                enabled = !busy.value,
                content = VideoProjectListContent.deleteButton,
            )
        }
    }

    /** Row content for one entry of the saved IxvoRio project list. */
    fun ixvoRioProjectItem(
        projects: List<IxvoRioProject>,
        scope: a.nd.ab,
        repository: ProjectRepository,
        selection: MutableState<IxvoRioProject?>,
        renameText: MutableState<String>,
        busy: MutableState<Boolean>,
        status: MutableState<String?>,
        renameTarget: MutableState<IxvoRioProject?>,
        deleteTarget: MutableState<IxvoRioProject?>,
    ): @Composable LazyItemScope.(Int) -> Unit = { index ->
        val project: IxvoRioProject = projects[index]
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The action is recreated when scope, repository, project or selection changes. busy
            // and status are not keys, so the instances captured at first creation are kept.
            val loadAction = remember(scope, repository, project, selection) {
                IxvoRioLoadAction(busy, repository, project, selection, scope, status)
            }
            // The load, rename and delete buttons all read busy.value, so they disable and
            // re-enable together.
            TextButton(
                onClick = loadAction,
                modifier = Modifier.weight(1.0f),
                enabled = !busy.value,
            ) {
                IxvoRioLabel(project)
            }
            // Keyed on project and renameText only, so a new renameTarget state alone does not
            // rebuild the action.
            val renameAction = remember(project, renameText) {
                IxvoRioRenameAction(project, renameTarget, renameText)
            }
            IconButton(
                onClick = renameAction,
                enabled = !busy.value,
                content = IxvoRioListContent.renameButton,
            )
            // Keyed on project only. The deleteTarget captured at first creation stays in use for
            // this project.
            val deleteAction = remember(project) {
                IxvoRioDeleteAction(project, deleteTarget)
            }
            IconButton(
                onClick = deleteAction,
                enabled = !busy.value,
                content = IxvoRioListContent.deleteButton,
            )
        }
    }
}
