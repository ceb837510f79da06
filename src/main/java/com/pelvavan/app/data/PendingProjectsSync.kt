/*
 * Syncs one account's projects: verifies the API user, refreshes, retries pending actions, then
 * stores the fetched entitlement and refreshes again.
 */
package com.pelvavan.app.data

import kotlinx.coroutines.flow.update

class PendingProjectsSync(
    private val account: String,
    private val repository: ProjectRepository,
    private val revision: Long,
) {
    suspend operator fun invoke(api: PelvaVanApi) {
        if (api.sessionIdentity() != account) error("账户已切换，请重新打开调色项目。")
        repository.checkAccount(account, revision)
        repository.refreshProjects(account)
        for (item in repository._ui.value.projects.filter { it.pendingAction != null }) {
            // Stop delivering pending actions once another run is active.
            if (repository.run?.isActive == true) break
            // Failures are swallowed so one bad delivery doesn't stop the rest.
            runCatching { repository.deliver(item, revision) }
        }
        val entitlement = api.ixvoRioEntitlement()
        // Rechecked after the network call so a stale account or revision is caught before the
        // entitlement is stored.
        repository.checkAccount(account, revision)
        repository._ui.update { it.copy(entitlement = entitlement) }
        repository.refreshProjects(account)
    }
}
