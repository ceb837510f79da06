/*
 * Builds a suspend lambda that exports the selected project to a file and records its path,
 * display name and project id in shared state. It then launches a create-document request titled
 * with the file name, with a MIME type that follows the chosen format. On any failure, the file at
 * the recorded path is deleted. The recorded state is cleared and the exporting flag reset before
 * the error is rethrown.
 */
package app.ui.ixvorio

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.ui.PermissionLauncher
import app.ixvorio.IxvoRioUi
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.data.ProjectRepository
import java.io.File

fun exportDocumentLambda(
    application: PelvaVanApplication,
    launcher: PermissionLauncher,
    repository: ProjectRepository,
    selectedProjectState: State<IxvoRioUi>,
    context: Context,
    formatState: MutableState<String?>,
    pathState: MutableState<String?>,
    displayNameState: MutableState<CharSequence?>,
    projectIdState: MutableState<CharSequence?>,
    exportingState: MutableState<Boolean>,
): suspend () -> Unit = {
    try {
        val file = exportToGallery(application, repository, selectedProjectState, context, formatState)
        pathState.value = file.absolutePath
        displayNameState.value = application.settings().displayName()
        val project = selectedProjectState.value.project
        projectIdState.value = project?.id
        val intent = Intent("android.intent.action.CREATE_DOCUMENT")
        intent.addCategory("android.intent.category.OPENABLE")
        // Only the exact string "PNG" gives image/png; any other value, null included, gives
        // image/jpeg.
        intent.type = if (formatState.value == "PNG") "image/png" else "image/jpeg"
        val path = pathState.value
        // The title is just the file's last name component, and is null when no path is recorded.
        intent.putExtra("android.intent.extra.TITLE", if (path != null) File(path).name else null)
        launcher.launch(intent)
    } catch (e: Throwable) {
        // Roll back the half-finished export before rethrowing
        val path = pathState.value
        if (path != null) {
            File(path).delete()
        }
        pathState.value = null
        displayNameState.value = null
        projectIdState.value = null
        // The exporting flag is reset only on failure; on success it is left as it was.
        exportingState.value = false
        throw e
    }
}
