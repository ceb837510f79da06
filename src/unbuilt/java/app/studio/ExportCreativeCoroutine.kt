/*
 * Reads photo bytes on the IO dispatcher, then saves them through saveEdit as a new edit with a
 * random session id. After the read, version is compared with viewModel.editGeneration, and a
 * stale read returns without saving or touching state. The adjustments and the base and replaced
 * versions are derived from which arguments are null and from callback. onDone runs in finally on
 * every path.
 */
package app.studio

import android.net.Uri
import com.pelvavan.app.creative.CreativeComposition
import com.pelvavan.app.studio.StudioViewModel
import com.pelvavan.filtercore.PhotoAdjustments
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/** 创意导出：后台读取照片字节，按给定或默认调节保存为新的编辑；结束时总会调用 onDone。 */
 suspend fun exportCreativeCoroutine(
    version: Long,
    viewModel: StudioViewModel,
    sourceId: String?,
    adjustments: PhotoAdjustments?,
    composition: CreativeComposition?,
    fileName: String?,
    update: () -> Unit,
    onDone: () -> Unit,
    uri: Uri,
    callback: Boolean,
) {
    try {
                val bytes = try {
                    withContext(Dispatchers.IO) {
                        viewModel.readPhotoBytes(uri)
                    }
                } catch (e: PhotoTooLargeException) {
                    // Only PhotoTooLargeException is caught here; any other failure from the read
                    // propagates, after onDone.
                    if (version == viewModel.editGeneration) {
                        viewModel.uiState.update { it.copy(loading = false, photoFailure = PhotoFailure.TooLarge) }
                    }
                    return
                }
                if (version != viewModel.editGeneration) {
                    return
                }
                // A null read is treated as a decode failure. This is reached only when the
                // version is still current.
                if (bytes == null) {
                    viewModel.uiState.update { it.copy(loading = false, photoFailure = PhotoFailure.Decode) }
                    return
                }
                val resolvedSourceId = sourceId ?: viewModel.currentSourceId()
                // 未给出来源、调节和组合时视为普通单张照片。
                val plainPhoto = sourceId == null && adjustments == null && composition == null
                // Examples: with sourceId null it becomes PhotoAdjustments(currentSourceId(), 0f);
                // with sourceId "s" it becomes PhotoAdjustments("s", 1f).
                val finalAdjustments = adjustments ?: PhotoAdjustments(resolvedSourceId, if (sourceId == null) 0f else 1f)
                val sessionId = UUID.randomUUID().toString()
                // The file name is stored under the new session id before the save.
                if (fileName != null) viewModel.hotEffectIds[sessionId] = fileName
                val timestamp = StudioViewModel.currentTimestamp()
                // With callback true, replacedVersion is version and baseVersion is 0. With a
                // plain photo and callback false, baseVersion is version and replacedVersion is 0.
                // Otherwise both are 0.
                viewModel.saveEdit(
                    version, sessionId, timestamp, bytes, finalAdjustments, true, composition,
                    baseVersion = version.takeIf { plainPhoto && !callback } ?: 0L,
                    replacedVersion = version.takeIf { callback } ?: 0L,
                    onSaved = update,
                )
    } finally {
                onDone()
    }
}
