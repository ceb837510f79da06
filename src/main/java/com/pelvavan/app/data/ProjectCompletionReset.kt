/*
 * Updates a stored project's pending action and timestamp, returning the updated project.
 */
package com.pelvavan.app.data

import kotlinx.coroutines.CoroutineScope

class ProjectCompletionReset(
    private val repository: ProjectRepository,
    private val project: IxvoRioProject,
) {
    suspend operator fun invoke(scope: CoroutineScope): IxvoRioProject {
        return repository.store.update(project) {
            // Completed projects keep their action; otherwise one that started admission gets
            // "cancel" and the rest get null.
            it.copy(
                pendingAction = if (it.completed) it.pendingAction else if (it.admissionStarted) "cancel" else null,
                updatedAt = System.currentTimeMillis(),
            )
        }
    }
}
