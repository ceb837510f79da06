/*
 * Copies an already-written image file into a user-chosen content Uri on the IO dispatcher, then
 * hides the export UI. Before writing, it checks that the user and project held in Compose state
 * still match the live client and repository, so a stale request does nothing. Failures other than
 * cancellation become the message text.
 */
package app.ui.ixvorio

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.data.ProjectRepository
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private class ExportImageTask(
    val imageUri: Uri?,
    val application: PelvaVanApplication,
    val repository: ProjectRepository,
    val outputFile: File,
    val userIdState: MutableState<String?>,
    val projectIdState: MutableState<String?>,
    val context: Context,
    val visibleState: MutableState<Boolean>,
    val messageState: MutableState<String?>,
    val busyState: MutableState<Boolean>,
) {
    suspend fun run() {

        try {
            // A null Uri returns early, but the finally block still deletes the file and clears
            // busy.
            val uri = imageUri ?: return
            // Only export while the same user and project are still active.
            if (userIdState.value == null || userIdState.value != application.client.ownerId) return
            if (projectIdState.value != repository.ui.value.project?.id) return
            withContext(Dispatchers.IO) {
                context.contentResolver.openOutputStream(uri)?.use { output ->
                    outputFile.inputStream().use { input -> input.copyTo(output) }
                }
            }
            visibleState.value = false
        } catch (error: CancellationException) {
            // Cancellation is rethrown so the coroutine stops instead of showing it as an error
            // message.
            throw error
        } catch (error: Exception) {
            messageState.value = error.message
        } finally {
            // The temporary file is removed on every exit path, including early returns.
            outputFile.delete()
            busyState.value = false
        }
    }
}
