/*
 * Writes image bytes to a file in the cache share folder, exposes it through a FileProvider URI
 * and wraps it in a chooser intent that grants read access. The chooser is then handed to
 * SaveImageJob on the main thread. Stale share files are pruned on every call, so the folder does
 * not keep growing.
 */
package app.studio.jobs

import android.app.Application
import android.content.ClipData
import android.content.Intent
import androidx.core.content.FileProvider
import app.filter2.ImageFormat
import app.image.ImageException
import app.video.export.MediaAuthorizationCheck
import com.pelvavan.app.studio.StudioViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.util.UUID

class ShareImageTask(private val viewModel: StudioViewModel, private val timestamp: Long, private val callback: MediaAuthorizationCheck) {
    suspend operator fun invoke(bytes: ByteArray, format: ImageFormat) {
        val appContext = viewModel.getApplication<Application>()
        if (bytes.isEmpty()) throw ImageException("无法分享空图片")
        // mkdirs is tried only when the folder is missing, and a false result is treated as an
        // error.
        val directory = File(appContext.cacheDir, "share").apply { if (!isDirectory && !mkdirs()) throw ImageException("无法创建分享文件") }
        val nowMs = System.currentTimeMillis()
        // Remove shared files older than one hour
        directory.listFiles().orEmpty().asSequence().filter { it.isFile && nowMs - it.lastModified() > 3_600_000L }.toList().forEach { it.delete() }
        val shareFile = File(directory, "PelvaVan_${UUID.randomUUID()}.${format.extension}")
        // If the write or the URI lookup fails, the partial file is deleted before the
        // ImageException is thrown.
        val shareUri = try { shareFile.outputStream().use { it.write(bytes) }; FileProvider.getUriForFile(appContext, "${appContext.packageName}.fileprovider", shareFile) }
            catch (e: Exception) { shareFile.delete(); throw ImageException("无法创建分享文件") }
        val intent = Intent(Intent.ACTION_SEND).apply { type = format.mimeType; putExtra(Intent.EXTRA_STREAM, shareUri); clipData = ClipData.newRawUri("PelvaVan", shareUri); addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION) }
        // The read grant is set on both the inner intent and the chooser, with the URI also in
        // clipData, so the chosen app can open the file.
        val chooser = Intent.createChooser(intent, null).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val finish = SaveImageJob(timestamp, viewModel, callback, chooser, null)
        withContext(Dispatchers.Main, finish as suspend CoroutineScope.() -> Unit)
    }
}
