/*
 * Keeps the photo-editing session in one StateFlow and runs photo imports, jumps between stages
 * and stops against it. Each operation bumps a generation counter and captures it along with the
 * signed-in account and session version. After any suspension, a result is applied only if those
 * values still match, so work that was overtaken by a newer request or an account change is
 * dropped. Decoding runs on the IO dispatcher, and an OutOfMemoryError raised there becomes an
 * IllegalStateException carrying a user-facing message.
 */
package com.pelvavan.app.data

import android.content.Context
import android.graphics.Bitmap
import app.filter.IxvoRioUiState
import app.image.BitmapUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class ProjectRepository(
    context: Context
) {
    /**
     * Built from the application context so the store never keeps an Activity alive.
     */
    private val store = ProjectStore(context.applicationContext)
    private val _ui = MutableStateFlow(IxvoRioUiState())

    /**
     * These three are cancelled and cleared together by pause.
     */
    private var run: Job? = null
    private var presentationJob: Job? = null
    private var planningPreview: PreviewRenderController? = null

    /**
     * Each import, jump and pause increments this; a running operation compares its captured token
     * with it to learn whether it was superseded.
     */
    @Volatile
    private var generation = 0L

    /**
     * A null value means no one is signed in: importPhoto then throws, while jump simply returns.
     */
    @Volatile
    private var owner: String? = null

    /**
     * Captured together with owner at the start of each call and passed with it to checkAccount.
     */
    @Volatile
    private var sessionVersion = 0L

    suspend fun importPhoto(bytes: ByteArray, displayName: String) {
        val requestedAccount = checkNotNull(owner) { "请先登录 Chromapix 账户。" }
        val version = sessionVersion
        checkAccount(requestedAccount, version)

        // Refuses to start while planning, rendering, importing or exporting is under way; check
        // throws IllegalStateException with the given message.
        check(_ui.value.phase !in listOf("planning", "rendering", "importing") && !_ui.value.exporting) {
            "请先停止当前调色任务。"
        }
        check(!_ui.value.settling) { "任务确认尚未完成，原片与项目已保留，请稍后重试。" }

        // Incrementing here invalidates any earlier import or jump that is still running.
        generation += 1
        val token = generation
        _ui.update {
            it.copy(
                phase = "importing",
                message = "正在读取原片",
                error = null
            )
        }

        try {
            val imported = try {
                withContext(Dispatchers.IO) {
                    SourceImageImporter(
                        bytes = bytes,
                        account = requestedAccount,
                        name = displayName,
                        repository = this@ProjectRepository
                    ).run()
                }
            } catch (failure: OutOfMemoryError) {
                throw IllegalStateException("图片尺寸超出设备内存，请选择较小的导出尺寸", failure)
            }
            checkAccount(requestedAccount, version)
            // A newer request has superseded this import.
            if (token != generation) return
            // The importer returns a pair: the project first, then the bitmap, which becomes both
            // source and preview; old stages are cleared.
            _ui.update {
                it.copy(
                    source = imported.second,
                    preview = imported.second,
                    phase = "ready",
                    message = "原片已保留 · 可以开始调色",
                    progress = 0f,
                    project = imported.first,
                    stages = emptyList()
                )
            }
            refreshProjects(requestedAccount)
        } catch (cancelled: CancellationException) {
            // Rethrown so coroutine cancellation propagates instead of being reported as an import
            // error.
            throw cancelled
        } catch (failure: Throwable) {
            val outOfMemory = failure is OutOfMemoryError
            if (outOfMemory) {
                System.gc()
            }
            // Only the latest request may put its error into the state.
            if (token == generation) {
                _ui.update {
                    it.copy(
                        phase = "error",
                        message = "原片导入未完成",
                        error = if (outOfMemory) "图片尺寸超出设备内存，请选择较小的导出尺寸" else failure.message
                    )
                }
            }
            // The project list is still refreshed after a failure, as long as the same account and
            // session remain.
            if (owner == requestedAccount && version == sessionVersion) {
                refreshProjects(requestedAccount)
            }
        }
    }

    suspend fun jump(index: Int) {
        val project = _ui.value.project ?: return
        check(project.completed && !_ui.value.exporting)
        // An index of -1 selects the original source; for three stage labels the valid range is -1
        // to 2.
        require(index in -1..project.stageLabels.lastIndex)
        val requestedAccount = owner ?: return
        val version = sessionVersion
        checkAccount(requestedAccount, version)

        generation += 1
        val token = generation
        // This records a bitmap decoded here, so the finally block can recycle it if it is never
        // published.
        var decoded: Bitmap? = null
        var usedBitmap = false
        try {
            val bitmap = if (index == -1) {
                _ui.value.source
            } else {
                try {
                    withContext(Dispatchers.IO) {
                        val stageBitmap = BitmapUtils.decodeFile(
                            path = store.stage(project, index),
                            maxDimension = 2400,
                            mutable = true
                        )
                        decoded = stageBitmap
                        stageBitmap
                    }
                } catch (failure: OutOfMemoryError) {
                    throw IllegalStateException("图片尺寸超出设备内存，请选择较小的导出尺寸", failure)
                }
            }

            ensureCurrent(token, requestedAccount, version)
            // The compare-and-set loop retries when another writer changed the state in between;
            // the bitmap is published only if the request is still current and the same project is
            // open.
            while (true) {
                val expected = _ui.value
                usedBitmap = isCurrent(token, requestedAccount, version) && expected.project?.id == project.id
                val updated = if (usedBitmap) {
                    expected.copy(
                        preview = bitmap,
                        message = if (index == -1) "原片" else project.stageLabels[index],
                        stageIndex = index
                    )
                } else {
                    expected
                }
                if (_ui.compareAndSet(expected, updated)) break
            }
        } finally {
            // A decoded stage that never reached the UI state is released here.
            if (!usedBitmap) decoded?.recycle()
        }
    }

    fun pause() {
        generation += 1
        run?.cancel()
        run = null
        presentationJob?.cancel()
        presentationJob = null
        planningPreview?.cancel()
        planningPreview = null
        // For example, a completed project returns to "complete", no source gives "empty", and
        // otherwise the phase is "ready".
        _ui.update {
            val project = it.project
            it.copy(
                phase = if (project?.completed == true) "complete" else if (it.source == null) "empty" else "ready",
                message = "已停止 · 原片与已完成节点保留"
            )
        }
    }
}
