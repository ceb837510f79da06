/*
 * Copies the previous project's source file to the current project's source path by atomic write,
 * then saves the current project.
 */
package com.pelvavan.app.data

import java.io.FileInputStream
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class ProjectFileSaver(
    private val repository: ProjectRepository,
    private val holder: Ref.ObjectRef<IxvoRioProject>,
    private val previous: IxvoRioProject,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        ProjectStore.atomicWrite(repository.store.source(holder.element)) { output ->
            FileInputStream(repository.store.source(previous)).use { it.copyTo(output) }
        }
        // A frozen upload is carried over only when the previous project had one.
        if (previous.uploadFrozen) repository.store.writeUpload(holder.element, repository.store.upload(previous))
        repository.store.save(holder.element)
    }
}
