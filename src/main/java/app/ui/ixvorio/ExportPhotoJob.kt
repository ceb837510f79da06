/*
 * Reads an image's bytes from a content Uri on the IO dispatcher and passes them to the repository
 * for import while the selection still holds. The exporting flag is raised first and cleared in
 * finally, so it resets on success, failure or cancellation.
 */
package app.ui.ixvorio

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.data.ProjectRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ExportPhotoJob(private val application: PelvaVanApplication,private val repository: ProjectRepository,private val exportingState: MutableState<Boolean>,private val context: Context,private val uri: Uri,private val selectedKeyState: MutableState<String?>,private val messageState: MutableState<String?>) {
    suspend fun run() {
        exportingState.value = true
        try {
            val bytes = withContext(Dispatchers.IO) {
                // checkNotNull turns a null stream into an IllegalStateException, which the
                // generic catch shows via messageState; use closes the stream after reading.
                checkNotNull(context.contentResolver.openInputStream(uri)) { "这张图片读不出来" }.use { it.readBytes() }
            }
            // Import only while the selection still matches the application's current key
            if (selectedKeyState.value != null && selectedKeyState.value == application.client.ownerId) {
                repository.importPhoto(bytes, "未命名照片")
            }
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation propagates instead of appearing as an error
            // message.
            throw e
        } catch (e: Exception) {
            messageState.value = e.message
        } catch (e: OutOfMemoryError) {
            messageState.value = "图片尺寸超出设备内存，请选择较小的导出尺寸"
        } finally {
            exportingState.value = false
        }
    }
}
