/*
 * Loads a photo on the IO dispatcher, then inserts it as an extra at the given position in the
 * current composition. Every state change after the load first checks that version still equals
 * viewModel.sessionId, so a superseded load changes nothing. The insert is skipped while an
 * import, an export or an unfinished Export batch task is in progress. Cancellation is rethrown.
 * PhotoTooLargeException reports TooLarge, and any other Exception or OutOfMemoryError reports
 * Decode.
 */
package app.studio

import android.net.Uri
import app.batch.TaskKind
import app.studio.jobs.PhotoStage
import app.studio.jobs.PhotoTooLargeException
import app.studio.jobs.copy
import com.pelvavan.app.studio.StudioViewModel
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/** 导入照片：后台读取后，把结果作为附加项写入当前组合的指定位置。 */
 suspend fun loadPhotoCoroutine(
    version: Long,
    viewModel: StudioViewModel,
    position: Int,
    uri: Uri,
    label: String,
    timestamp: Long,
) {
    try {
        val extra = withContext(Dispatchers.IO) {
            viewModel.loadPhoto(uri, label, timestamp)
        }
        // 版本已变化时不再改动当前编辑状态。
        if (version != viewModel.sessionId) {
            return
        }

        val composition = viewModel.session?.composition ?: return
        // Only positions from 1 to count minus 1 are accepted. With count 3, positions 1 and 2
        // insert, while 0 or 3 skip the insert and the refresh.
        if (position in 1 until composition.count) {
            val insertRejected = viewModel.uiState.value.importing || viewModel.uiState.value.exporting || run {
                val task = viewModel.batch.value.task
                task != null && !task.finished && task.kind == TaskKind.Export
            }
            // Zone sync and rendering run only when setComposition returns true, but refreshState
            // runs even when the insert is rejected.
            if (!insertRejected) viewModel.session?.let { editSession ->
                if (editSession.setComposition(composition.withExtra(position, extra))) {
                    viewModel.syncZoneSelection()
                    viewModel.requestRender()
                }
            }
            viewModel.refreshState()
        }
    } catch (e: CancellationException) {
        // CancellationException is a subclass of Exception, so without this branch the generic
        // catch would swallow cancellation and report it as a Decode error.
        throw e
    } catch (e: PhotoTooLargeException) {
        if (version == viewModel.sessionId) {
            viewModel.uiState.update { it.copy(error = PhotoStage.TooLarge) }
        }
    } catch (e: Exception) {
        if (version == viewModel.sessionId) {
            viewModel.uiState.update { it.copy(error = PhotoStage.Decode) }
        }
    } catch (e: OutOfMemoryError) {
        System.gc()
        if (version == viewModel.sessionId) {
            viewModel.uiState.update { it.copy(error = PhotoStage.Decode) }
        }
    } finally {
        // The creative busy flag is cleared only when the version is still current, so a newer
        // load keeps its own flag.
        if (version == viewModel.sessionId) {
            viewModel.uiState.update { it.copy(creativeBusy = false) }
        }
    }
}
