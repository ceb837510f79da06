/*
 * Variant 0 regrades the photo with the flag set to true; any other variant only prepares the
 * repository.
 */
package app.ui.ixvorio

import com.pelvavan.app.data.ProjectRepository

internal class RegradeJob(
    private val variant: Byte,
    private val repository: ProjectRepository,
) {
    suspend operator fun invoke() {
        if (variant.toInt() == 0) {
            repository.regradePhoto(true)
        } else {
            repository.prepare()
        }
    }
}
