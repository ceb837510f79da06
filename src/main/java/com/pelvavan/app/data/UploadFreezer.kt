/*
 * Freezes a project's upload, marks its admission started, persists it and creates the frozen
 * record through the API, keeping the latest copy in the shared holder.
 */
package com.pelvavan.app.data

import kotlin.jvm.internal.Ref

class UploadFreezer(
    private val holder: Ref.ObjectRef<IxvoRioProject>,
    private val repository: ProjectRepository,
    private val token: Long,
    private val account: String,
    private val revision: Long,
    private val api: PelvaVanApi,
) {
    suspend operator fun invoke(latest: IxvoRioProject): Any? {
        holder.element = repository.freezeUpload(latest)
        // Checked after freezing and before admission is marked started and persisted.
        repository.ensureCurrent(token, account, revision)
        holder.element = holder.element.copy(admissionStarted = true)
        repository.persist(holder.element)
        return repository.createFrozen(api, holder.element)
    }
}
