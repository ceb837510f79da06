/*
 * Regrades and renames photo-grading projects held in a shared UI state flow, persisting through
 * ProjectStore on the IO dispatcher. Each public method snapshots sessionVersion and calls
 * checkAccount before and after suspending, so work is dropped once the session changes.
 * regradePhoto waits for the current run, then under workMutex re-reads the project, records
 * consent, delivers any pending action, copies the source into a new project, publishes it and
 * starts a run.
 */
package com.pelvavan.app.data

import app.filter.IxvoRioUiState
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class ProjectRepository(
  private val store: ProjectStore
) {
  private val _ui: MutableStateFlow<IxvoRioUiState> = MutableStateFlow(IxvoRioUiState())

  private val workMutex: Mutex = Mutex()

  private var run: Job? = null

  private var cancellationReceipt: Job? = null

  @Volatile
  private var sessionVersion: Long = 0

  suspend fun regradePhoto(consent: Boolean) {
    check(value = consent) { "请先同意上传预览和第三方 AI 处理。" }
    val original = _ui.value.project ?: return
    // Local snapshot shadows the field, so every later check compares against the version seen at
    // entry.
    val sessionVersion = this.sessionVersion
    checkAccount(accountID = original.accountID, sessionVersion = sessionVersion)
    run?.join()
    workMutex.withLock {
      checkAccount(accountID = original.accountID, sessionVersion = sessionVersion)
      var project = _ui.value.project ?: return@withLock
      check(value = project.id == original.id) { "调色项目已改变，请重试。" }
      // The cancellationReceipt test passes when it is null or completed, because `!= false`
      // accepts both null and true.
      check(value = project.completed && !_ui.value.exporting && cancellationReceipt?.isCompleted
          != false)
      project = withContext(context = Dispatchers.IO) {
        store.read(project)
      } ?: throw IllegalStateException("调色项目已删除，请重新打开项目列表。")
      // Record the consent on the stored project before anything is uploaded.
      project = project.copy(uploadConsents = 1)
      persist(project = project)
      if (project.pendingAction != null) {
        project = deliver(project = project, sessionVersion = sessionVersion)
      }
      // The regrade continues in a fresh project derived from the previous one.
      val previous = project
      // The new project gets fresh ids and no results, so it starts ungraded while keeping the
      // previous settings and source.
      project = previous.copy(id = UUID.randomUUID().toString(), uploadID =
          UUID.randomUUID().toString(), completed = false, pendingAction = null,
          finalPreviewStorageKey = null, uploadSent = false, versions = emptyList(),
          presentedSignatures = emptyList(), analysisProfile = null, request = null)
      try {
        withContext(context = Dispatchers.IO) {
          store.copySource(from = previous, to = project)
        }
      } catch (error: OutOfMemoryError) {
        throw IllegalStateException("图片尺寸超出设备内存，请选择较小的导出尺寸", error)
      }
      checkAccount(accountID = project.accountID, sessionVersion = sessionVersion)
      _ui.update { it.copy(source = it.source, status = "ready", progress = 0f, project = project,
          gallery = emptyList(), selectedVersion = -1) }
      refreshProjects(accountId = project.accountID)
    }
    // Called after the lock is released.
    start(true)
  }

  suspend fun renameProject(snapshot: IxvoRioProject, name: String) {
    val version = sessionVersion
    checkAccount(accountID = snapshot.accountID, sessionVersion = version)
    // For example, a name that is 80 characters after trimming passes, while one of 81 or only
    // blanks fails.
    require(value = !name.isBlank() && name.trim().length <= 80)
    val renamed = withContext(context = Dispatchers.IO, block = {
        store.rename(project = snapshot, name = name)
    })
    checkAccount(accountID = snapshot.accountID, sessionVersion = version)
    // Applied only if the renamed project is still the one on screen.
    _ui.update {
      if (it.project?.id == renamed.id) it.copy(project = it.project?.copy(name =
          renamed.name)) else it
    }
    refreshProjects(accountId = snapshot.accountID)
  }
}
