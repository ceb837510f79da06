/*
 * Builds a suspend lambda that, when run, jumps the repository to stageIndex.
 */
package app.ui.ixvorio

import com.pelvavan.app.data.ProjectRepository

fun jumpStageLambda(
    repository: ProjectRepository,
    stageIndex: Int,
): suspend () -> Unit = {
    repository.jump(stageIndex)
}
