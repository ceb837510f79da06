/*
 * Gets a temporary file from exportToGallery and passes it to exportAction, reporting failures
 * through messageState. The login version and project id are captured before that slow step and
 * compared afterwards, so a sign-in or project change in between aborts the export.
 */
package app.ui.ixvorio

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.ixvorio.IxvoRioUi
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.data.ProjectRepository
import java.io.File
import java.util.concurrent.CancellationException

private class ExportLargeImageTask(
    val application: PelvaVanApplication,
    val repository: ProjectRepository,
    val exportAction: suspend (File) -> Unit,
    val projectState: State<IxvoRioUi>,
    val context: Context,
    val outputState: MutableState<File?>,
    val progressState: MutableState<Boolean>,
    val messageState: MutableState<String?>,
    val busyState: MutableState<Boolean>,
) {
    suspend fun run() {
        val configVersion = application.client.loginVersion
        val projectId = projectState.value.project?.id
        try {
            val tempFile = exportToGallery(
                application = application,
                repository = repository,
                projectState = projectState,
                context = context,
                outputState = outputState,
            )

            try {
                if (
                    configVersion != application.client.loginVersion ||
                    projectId != repository.ui.value.project?.id
                ) {
                    // The message says the login state changed and asks for a retry; the outer
                    // catch shows it.
                    throw IllegalStateException("登录状态已改变，请重试。")
                }

                exportAction(tempFile)
            } finally {
                // Deletes the file even when exportAction throws; if exportToGallery itself fails
                // there is no file to delete here.
                tempFile.delete()
            }
            // Only reached when the export finished without throwing.
            progressState.value = false
        } catch (error: CancellationException) {
            throw error
        } catch (error: OutOfMemoryError) {
            messageState.value = "图片尺寸超出设备内存，请选择较小的导出尺寸"
        } catch (error: Exception) {
            messageState.value = error.message
        } finally {
            busyState.value = false
        }
    }
}
