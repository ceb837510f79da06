package app.camera2

import a.aj.bc
import a.aj.bf
import androidx.compose.runtime.MutableState
import app.ui.ixvorio.setBusyState
import com.pelvavan.app.data.ProjectRepository
import com.pelvavan.app.data.IxvoRioProject
import java.io.File
import java.util.concurrent.Executor

// Kind 0 hands a file, callback and executor to CameraExporter; any other kind restores a project
// and always clears the busy state afterwards.
class BackupRestoreOperation(
    private val kind: Byte,
    private val target: Any?,
    private val file: Any?,
    private val flag: Any?,
    private val state: Any?,
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        when (kind) {
            0.toByte() -> {
                val request = target as bf
                val fileValue = file as File
                val sink = flag as bc
                val executor = state as Executor
                // This branch never touches the busy state.
                CameraExporter.importFile(request, fileValue, sink, executor)
            }
            else -> {
                val busyState = state as MutableState<Boolean>
                // The busy state is cast before the try. From here on, failed casts, restore
                // errors and cancellation all still reach the finally.
                try {
                    val repository = target as ProjectRepository
                    val project = file as IxvoRioProject
                    repository.restore(project)
                    val projectListOpen = flag as MutableState<Boolean>
                    // This is reached only when restore returns normally, and closes the project list.
                    projectListOpen.value = false
                } finally {
                    setBusyState(busyState, false)
                }
            }
        }
    }
}
