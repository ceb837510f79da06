/*
 * Coordinates a user's project session between the remote API and the local store, and publishes
 * busy, error, project and progress state through one state flow. prepare runs under its own lock
 * and, inside the current API session, refreshes the project list and delivers pending projects.
 * recoverPendingUpload runs under a separate work lock. Both capture owner and sessionVersion
 * before suspending and compare them afterwards, so results from a switched account or session are
 * dropped.
 */
package com.pelvavan.app.data

import app.state.RepositoryUiState
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class ProjectRepository(
    private val api: PelvaVanApi,
    private val store: ProjectStore
) {
    /**
     * Separate locks let recovery proceed while preparation runs, and each lock only serializes
     * calls of its own kind.
     */
    private val preparationMutex = Mutex()
    private val workMutex = Mutex()
    private val _ui = MutableStateFlow(RepositoryUiState())
    /**
     * Marked volatile so that reads after a suspension see writes from other threads; together
     * with sessionVersion it identifies the session that in-flight work belongs to.
     */
    @Volatile private var owner: String? = null
    @Volatile private var sessionVersion: Long = 0

    /** 为当前账号准备后端会话；同一时间只运行一次，期间更新忙碌与错误状态。 */
    suspend fun prepare() {
        val preparedOwner = owner ?: return
        // Captured before waiting on the lock, so a switch made while queued makes the recheck
        // inside the lock fail.
        val preparedVersion = sessionVersion
        preparationMutex.withLock {
            // 取得锁后复核账号与会话版本，期间已切换则放弃。
            if (owner != preparedOwner || sessionVersion != preparedVersion) return@withLock
            _ui.update { it.copy(isBusy = true, errorMessage = null) }
            try {
                checkAccount(preparedOwner, preparedVersion)
                api.withCurrentSession {
                    checkAccount(preparedOwner, preparedVersion)
                    refreshProjects(preparedOwner)
                    deliverPendingProjects(preparedOwner, preparedVersion)
                }
            } catch (error: CancellationException) {
                // Cancellation is rethrown instead of being shown as an error message.
                throw error
            } catch (error: Throwable) {
                if (error is OutOfMemoryError) System.gc()
                // A failure from a superseded session must not overwrite the new session's error
                // state.
                if (owner == preparedOwner && sessionVersion == preparedVersion) {
                    _ui.update { it.copy(
                        errorMessage = error.message ?: "暂时无法连接 AI 服务，可稍后重试"
                    ) }
                }
            } finally {
                // 会话未切换时，无论成功、失败或取消都结束忙碌状态。
                if (owner == preparedOwner && sessionVersion == preparedVersion) {
                    _ui.update { it.copy(isBusy = false) }
                }
            }
        }
    }

    /**
     * 恢复当前项目的待处理任务；若入账已开始但尚无任务 ID，须由用户同意上传与第三方 AI 处理。
     */
    suspend fun recoverPendingUpload(acceptedPrivacyAndAI: Boolean) {
        workMutex.withLock {
            val basis = _ui.value.project ?: return@withLock
            val expectedVersion = sessionVersion
            checkAccount(basis.accountID, expectedVersion)
            val recoverySnapshot = withContext(Dispatchers.IO) { store.read(basis) }
                ?: error("调色项目已删除，请重新打开项目列表。")
            check(recoverySnapshot.pendingAction != null) { "此项目没有需要处理的任务。" }
            // True only when admission began earlier but no job ID was stored (jobID null,
            // admissionStarted true), and only then is consent required.
            val durablePendingAdmission = recoverySnapshot.jobID == null && recoverySnapshot.admissionStarted
            check(!durablePendingAdmission || acceptedPrivacyAndAI) { "请先同意上传预览和第三方 AI 处理。" }
            val snapshot = if (durablePendingAdmission) {
                // 记录用户的同意，并在投递前先保存。
                recoverySnapshot.copy(acceptAdmissionRisk = 1)
                    .also { persist(it) }
            } else recoverySnapshot
            val delivered = deliver(snapshot, expectedVersion)
            // Applied only if the shown project is still the delivered one, so a project opened in
            // the meantime keeps its own state.
            _ui.update { state -> if (state.project?.id == delivered.id) state.copy(
                project = delivered,
                progressLabel = "原任务已处理"
            ) else state }
            refreshProjects(delivered.accountID)
        }
    }

}
