/*
 * Runs one grading job for ProjectRepository.start, from admission to the finished master. A job
 * already stored with the project is resumed; otherwise the entitlement is checked, the upload is
 * frozen and the job admitted (resumeOrAdmitIxvoRioJob with UploadFreezer). The job is then polled
 * until the server has planned it, its planning progress and DI events driving the staged preview
 * render as they arrive. The final plan is adopted from the preview renderer, the stages and the
 * result are written to the project, and the success is settled with the server. Each step goes on
 * only while the run is still current: the same token, account and session revision.
 */
package com.pelvavan.app.data

import android.graphics.Bitmap
import app.image.BitmapUtils
import app.ixvorio.resumeOrAdmitIxvoRioJob
import java.io.ByteArrayOutputStream
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal class RenderCoordinator(
    private val repository: ProjectRepository,
    private val account: String,
) {
    /**
     * onPlanned receives the project each time its stored state moves on: once the job is handed
     * over, and again when the master is saved and settled.
     */
    suspend fun render(token: Long, project: IxvoRioProject, revision: Long, onPlanned: (IxvoRioProject) -> Unit) {
        val api = repository.api
        val isCurrent = { repository.isCurrent(token, account, revision) }
        val holder = Ref.ObjectRef<IxvoRioProject>().also { it.element = project }
        val source = repository._ui.value.source ?: withContext(Dispatchers.IO) {
            BitmapUtils.INSTANCE.decodeFile(repository.store.source(project), 2400, true)
        }
        val preview = PreviewRenderController(repository.scope, repository.renderer, isCurrent) { update ->
            repository._ui.update {
                if (!isCurrent()) it else it.copy(
                    status = update.status ?: it.status,
                    preview = update.preview ?: it.preview,
                    progress = update.progress ?: it.progress,
                    stages = update.stages ?: it.stages,
                    selectedStage = update.selectedStage ?: it.selectedStage,
                )
            }
        }
        repository.planningPreview?.cancel()
        repository.planningPreview = preview
        preview.configure(source, repository.workDir) { index, bitmap ->
            // Each rendered node is kept as the project's stage image, for the timeline.
            if (isCurrent() && !bitmap.isRecycled) runCatching {
                ProjectStore.atomicWrite(repository.store.stage(holder.element, index)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
                }
            }
        }

        var job = resumeOrAdmitIxvoRioJob(api, holder.element, { entitlement ->
            if (isCurrent()) repository._ui.update { it.copy(entitlement = entitlement) }
        }) { admitted ->
            UploadFreezer(holder, repository, token, account, revision, api)(admitted) as IxvoRioJob
        } ?: error("AI 任务未创建，原片与项目已保留")
        repository.ensureCurrent(token, account, revision)
        if (holder.element.jobID != job.id) {
            holder.element = holder.element.copy(jobID = job.id)
            repository.persist(holder.element)
        }
        onPlanned(holder.element)

        while (job.status != "planned" && job.status != "succeeded") {
            if (job.status == "failed" || job.status == "cancelled") {
                error(job.error?.message ?: "AI 任务未完成，原片与项目已保留")
            }
            preview.accept(job.planningProgress)
            repository.presentDIEvents(job.planningProgress?.events, preview)
            delay(POLL_MILLISECONDS)
            job = api.ixvoRioJob(job.id)
            repository.ensureCurrent(token, account, revision)
        }
        val plan = job.plan ?: job.planningProgress?.plan ?: error("调色方案缺失，原片与项目已保留")
        repository.renderer.validate(plan.toString())
        // The last progress and its events play out on the preview before the master is taken.
        preview.accept(job.planningProgress)
        repository.presentDIEvents(job.planningProgress?.events, preview)
        repository.presentationJob?.join()
        preview.awaitIdle()
        repository.ensureCurrent(token, account, revision)
        repository._ui.update { it.copy(phase = "rendering", status = "最终方案确认中") }

        val adopted = preview.adoptFinal(plan)
        repository.ensureCurrent(token, account, revision)
        val png = withContext(Dispatchers.IO) {
            ByteArrayOutputStream().use { output ->
                check(adopted.result.compress(Bitmap.CompressFormat.PNG, 100, output)) { "无法保存调色图像。" }
                output.toByteArray()
            }.also { ProjectStore.atomicWrite(repository.store.result(holder.element), it) }
        }
        holder.element = holder.element.copy(
            plan = plan,
            completed = true,
            stageLabels = adopted.stages,
            stageMilliseconds = adopted.timings.map { it.milliseconds },
            renderDigest = ProjectStore.sha256(png),
            pendingAction = "succeeded",
            lastError = null,
        )
        repository._ui.update { it.copy(settling = true) }
        repository.persist(holder.element)
        onPlanned(holder.element)
        holder.element = repository.deliver(holder.element, revision)
        onPlanned(holder.element)
        val entitlement = runCatching { api.ixvoRioEntitlement() }.getOrNull()
        repository.ensureCurrent(token, account, revision)
        repository._ui.update {
            it.copy(
                phase = "complete",
                status = "成片已完成",
                progress = 1f,
                preview = adopted.result,
                project = holder.element,
                stages = adopted.stages,
                selectedStage = adopted.stages.lastIndex,
                entitlement = entitlement ?: it.entitlement,
            )
        }
    }

    private companion object {
        const val POLL_MILLISECONDS = 1_000L
    }
}
