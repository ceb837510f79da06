/*
 * Exports a list of projects one at a time, run as a suspending function that receives a coroutine
 * scope. For each id it checks that the export record still exists and that the session and
 * library generation are unchanged, then marks the item running, loads the project, applies the
 * membership, pack-quota and weekly free-filter checks, renders, checks again, and saves. A failed
 * or blocked item gets a message and the loop moves on. The blocking reasons collected along the
 * way are read in the finally block, which closes the export and shows at most one prompt.
 */
package app.studio.jobs

import app.export.ExportItemStatus
import app.filter.EraPackQuota
import com.pelvavan.app.studio.StudioViewModel
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * 批量导出所选项目：逐个加载、渲染并保存，结束后按受限原因更新界面状态。
 */
class ProjectExportCoroutine(
    private val viewModel: StudioViewModel,
    private val source: ProjectSource,
    private val projectIds: ArrayList<String>,
    private val exportId: Long,
    private val expectedToken: Long,
    private val generation: Long,
    private val isMember: Boolean,
    private val uiState: StudioUiState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val vm = viewModel
        val repository = vm.repository
        val uiStateFlow = vm.uiState
        val application = vm.app
        // These three outcomes build up across the whole loop. A later exhausted pack overwrites
        // an earlier one, so the prompt shows the last pack that was hit.
        var paymentOrder: EraPackExportQuotaExhausted? = null
        var membershipRequired = false
        var freeExhausted = false

        try {
            vm.saveSource(source, null)
            for (projectId in projectIds) {
                // Stops before the next item's status is touched once the job is cancelled.
                coroutineContext.ensureActive()
                // A deleted export record or a changed session or library generation ends the
                // whole batch. Items not yet reached keep their current status.
                if (!repository.exists(exportId)) {
                    break
                }
                if (expectedToken != vm.sessionId || generation != application.projectLibrary().generation) {
                    break
                }
                repository.setStatus(exportId, projectId, ExportItemStatus.Running, null)
                try {
                    // Loading runs on the IO dispatcher. A missing project throws here, and the
                    // generic catch below turns that into the save-failure message for this item
                    // only.
                    val project = withContext(Dispatchers.IO) { vm.loadProject(projectId) }
                        ?: throw IllegalStateException("项目不存在")

                    // This check comes before the quota checks, so a blocked project uses up no
                    // pack or free-filter allowance.
                    if (!isMember &&
                        application.membershipPolicy()
                            .requiresMembershipToExport(project.adjustments.personIndependent, false)
                    ) {
                        membershipRequired = true
                        repository.setMessage(exportId, projectId, "免费导出次数已用完", false)
                        continue
                    }

                    val result = application.exportQuota().decision(
                        project.adjustments.filterId,
                        project.adjustments.strength,
                        project.adjustments.zones,
                        application.getAvailableFilters(),
                        isMember
                    )
                    // An exhausted pack skips only this project; the remaining projects are still
                    // tried.
                    if (result is EraPackQuota.PackDecision.Exhausted) {
                        val resolveActivePackId =
                            vm.resolveActivePackId(project.adjustments) ?: project.adjustments.filterId
                        val displayName =
                            application.getAvailableFilters().app(resolveActivePackId)?.name
                                ?: resolveActivePackId
                        paymentOrder =
                            EraPackExportQuotaExhausted(
                                pack = result.pack,
                                filterId = resolveActivePackId,
                                filterDisplayName = displayName,
                                remainingSampleCount = result.untestedCount
                            )
                        repository.setMessage(exportId, projectId, "额度已用完", false)
                        continue
                    }

                    // 非会员：包外滤镜受每周免费次数限制，其余导出计入免费额度
                    val countsFreeExport = !isMember && result !is EraPackQuota.PackDecision.NotInPack
                    val usesFreeFilter = !isMember && result is EraPackQuota.PackDecision.NotInPack
                    if (usesFreeFilter && application.freeExportQuota().isFreeFilterExportExhausted()) {
                        freeExhausted = true
                        repository.setMessage(exportId, projectId, "本周免费导出次数已用完", false)
                        continue
                    }

                    // Rendering can take a long time, so the same cancellation, existence and
                    // session checks are repeated before anything is written.
                    val bytes = withContext(vm.renderDispatcher) {
                        vm.renderExport(projectId, project, uiState)
                    }
                    coroutineContext.ensureActive()
                    if (!repository.exists(exportId)) {
                        break
                    }
                    if (expectedToken != vm.sessionId || generation != application.projectLibrary().generation) {
                        break
                    }
                    // NonCancellable keeps a save that has already started from being cut off
                    // partway through. The two quota flags are passed along with the bytes.
                    withContext(NonCancellable + Dispatchers.IO) {
                        vm.saveExport(
                            bytes,
                            uiState,
                            project,
                            isMember,
                            countsFreeExport,
                            usesFreeFilter,
                            projectId,
                            exportId
                        )
                    }
                } catch (e: CancellationException) {
                    // Cancellation is rethrown so it is not recorded as a save failure; it ends
                    // the loop, and the finally block still runs.
                    throw e
                } catch (e: OutOfMemoryError) {
                    // The item gets the same message as other failures, and the loop continues
                    // with the next project.
                    System.gc()
                    repository.setMessage(exportId, projectId, "保存失败，请检查照片、权限与存储空间。", false)
                } catch (e: Throwable) {
                    repository.setMessage(exportId, projectId, "保存失败，请检查照片、权限与存储空间。", false)
                }
            }
        } finally {
            // Runs on normal completion, break, cancellation or any escaping exception.
            repository.finish(exportId)
            // The UI is updated only if the session is unchanged. Only one prompt is shown, in
            // this priority order: membership, then pack quota, then weekly free limit.
            if (expectedToken == vm.sessionId) {
                val exhausted = paymentOrder
                if (membershipRequired) {
                    uiStateFlow.update { it.copy(showMembershipDialog = true) }
                } else if (exhausted != null) {
                    // The selection is rebuilt from the ids selected at the moment of the update,
                    // not from projectIds.
                    uiStateFlow.update {
                        it.copy(
                            quotaExportSelection = vm.exportSelection(it.selectedIds),
                            eraPackQuotaExhausted = exhausted
                        )
                    }
                } else if (freeExhausted) {
                    uiStateFlow.update {
                        it.copy(
                            freeExportMessage = vm.freeExportMessage(),
                            freeExportSelection = vm.freeExportSelection(it.selectedIds)
                        )
                    }
                }
            }
        }
    }
}
