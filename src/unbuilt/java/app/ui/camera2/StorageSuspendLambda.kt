/*
 * Runs one of two storage tasks chosen by argument: 0 passes all four values to
 * CameraOriginalRecovery.captureToFile, and any other value restores a project, then clears two
 * boolean flags. The values are cast inside the branch, so a mismatch fails on invocation.
 */
package app.ui.camera2

import a.aj.bc
import a.aj.bf
import androidx.compose.runtime.MutableState
import app.ixvorio.updateFlag
import com.pelvavan.app.data.ProjectRepository
import com.pelvavan.app.data.IxvoRioProject
import java.io.File
import java.util.concurrent.Executor

class StorageSuspendLambda(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val argument: Byte,
) : suspend () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(): Any? {
        when (argument.toInt()) {
            0 -> {
                CameraOriginalRecovery.captureToFile(first as bf, second as File, third as bc, fourth as Executor)
            }
            else -> {
                val busyState = fourth as MutableState<Boolean>
                // The third flag is cleared only when restore succeeds. The busy flag is cleared
                // in finally, even when restore throws.
                try {
                    (first as ProjectRepository).restore(second as IxvoRioProject)
                    (third as MutableState<Boolean>).value = false
                } finally {
                    updateFlag(busyState, false)
                }
            }
        }
        return Unit
    }
}
