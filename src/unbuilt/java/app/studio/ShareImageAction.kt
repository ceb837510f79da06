/*
 * Writes encoded image bytes to a uniquely named file under the app cache's share folder, exposes
 * that file through a FileProvider content URI, and builds a send chooser with read permission.
 * The chooser is then handed to SaveProjectCoroutine on the main dispatcher. Any failure before
 * that point surfaces as ExportException, and a partly written file is deleted.
 */
package app.studio

import android.app.Application
import android.content.ClipData
import android.content.Intent
import androidx.core.content.FileProvider
import app.activity.IntentCallback
import app.filter2.ExportFormat
import app.filter3.ExportException
import app.filter3.MediaSaver
import com.pelvavan.app.studio.StudioViewModel
import java.io.File
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ShareImageAction(
    private val viewModel: StudioViewModel,
    private val sessionId: Long,
    private val scope: IntentCallback
) {
    suspend operator fun invoke(imageBytes: ByteArray, mediaType: ExportFormat) {
        val application = viewModel.getApplication<Application>()
        // Empty input is rejected before any folder or file is touched.
        if (imageBytes.isEmpty()) {
            throw ExportException("无法分享空图片")
        }
        val shareCacheDirectory = File(application.cacheDir, "share").apply {
            if (!isDirectory && !mkdirs()) {
                throw ExportException("无法创建分享文件")
            }
            MediaSaver.deleteOldFiles(this)
        }
        // A random UUID keeps repeated or overlapping shares from overwriting each other's files.
        val shareFile = File(shareCacheDirectory, "PhotoStudio_${UUID.randomUUID()}.${mediaType.extension}")
        // getUriForFile throws when the provider is not configured for this path, so it sits
        // inside the try and the written file is removed in that case too.
        val shareUri = try {
            shareFile.outputStream().use { output ->
                output.write(imageBytes)
            }
            FileProvider.getUriForFile(
                application,
                "${application.packageName}.fileprovider",
                shareFile
            )
        } catch (error: Exception) {
            shareFile.delete()
            throw ExportException("无法创建分享文件")
        }
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = mediaType.mimeType
            putExtra(Intent.EXTRA_STREAM, shareUri)
            // Grant flags apply to the intent's data and ClipData rather than to extras, so the
            // URI is also placed here for the read permission to cover it.
            clipData = ClipData.newRawUri("PhotoStudio", shareUri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        val chooserIntent = Intent.createChooser(shareIntent, null)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // The call suspends until the block finishes on the main thread; sessionId, viewModel and
        // scope are passed through unchanged.
        withContext(
            Dispatchers.Main,
            SaveProjectCoroutine(sessionId, viewModel, scope, chooserIntent, null) as suspend CoroutineScope.() -> Unit
        )
    }
}
