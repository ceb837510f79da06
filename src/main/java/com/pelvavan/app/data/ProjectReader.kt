/*
 * Reads the stored data for the project given at construction from the repository's store.
 */
package com.pelvavan.app.data

import kotlinx.coroutines.CoroutineScope

class ProjectReader(
    private val repository: ProjectRepository,
    private val initial: IxvoRioProject,
) {
    suspend operator fun invoke(scope: CoroutineScope) = repository.store.read(initial)
}
